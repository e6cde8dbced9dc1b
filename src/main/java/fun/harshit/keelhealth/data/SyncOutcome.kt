/*
 * Pairs a flush state with sent and left counts and a message.
 */
package `fun`.harshit.keelhealth.data

class SyncOutcome(val state: SyncState, val sent: Int, val left: Int, val message: String)
