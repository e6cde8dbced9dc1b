/*
 * Abstract base that builds an Intent from a MainActivity and a set, then turns a result code and
 * Intent into a value.
 */
package f;

import J.e_2;

import android.content.Intent;

import fun.harshit.keelhealth.MainActivity;

import java.util.Set;

public abstract class a_2 {
    public abstract Intent a(MainActivity activity, Set input);

    public e_2 b(MainActivity activity, Set input) {
        return null;
    }

    public abstract Object c(Intent intent, int resultCode);
}
