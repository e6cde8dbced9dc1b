/*
 * Zero-argument callback that dispatches on kind: 0 passes a MainActivity receiver to
 * MainActivity.recreateActivity, 1 passes a Snapshot to Snapshot.buildRows, and any other value
 * passes a SerialDescriptorImpl to its static a method.
 */
package fun.harshit.keelhealth;

import fun.harshit.keelhealth.data.Snapshot;

import k2.a_2;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

public final class ThunkLambda implements a_2 {

    public final int kind;
    /**
     * Cast at call time to the type that kind selects, so a mismatch throws ClassCastException.
     */
    public final Object receiver;

    public ThunkLambda(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MainActivity.recreateActivity((MainActivity) receiver);
            case 1:
                return Snapshot.buildRows((Snapshot) receiver);
            default:
                return SerialDescriptorImpl.a((SerialDescriptorImpl) receiver);
        }
    }
}
