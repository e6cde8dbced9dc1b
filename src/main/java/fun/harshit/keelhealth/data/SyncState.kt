package `fun`.harshit.keelhealth.data

// The whole outcome space of a flush, one switch instead of a boolean.
enum class SyncState { Done, NotBuilt, SignedOut, Waiting }
