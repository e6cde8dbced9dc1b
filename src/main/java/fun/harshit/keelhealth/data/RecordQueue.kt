package `fun`.harshit.keelhealth.data

import java.io.File

// The pending records, persisted to one TSV file, one line per record, keyed by the record's
// identity.
class RecordQueue(private val file: File, private val cap: Int = 50_000) {
    // Insertion order gives FIFO draining for free.
    private val map = LinkedHashMap<String, HcRecord>()
    /**
     * Set before reading, so a failed or partial read is never retried and the queue keeps
     * whatever it got.
     */
    private var loaded = false

    @Synchronized
    private fun load() {
        if (loaded) return
        loaded = true
        try {
            if (!file.exists()) return
            file.forEachLine { line ->
                val f = line.split('\t')
                if (f.size < 6) return@forEachLine
                // A line whose numbers don't parse is dropped; when two lines share a key, the
                // later one wins.
                val start = f[1].toLongOrNull() ?: return@forEachLine
                val end = f[2].toLongOrNull() ?: return@forEachLine
                val value = f[3].toDoubleOrNull() ?: return@forEachLine
                val r = HcRecord(f[0], start, end, value, f[4], f[5])
                map[r.key] = r
            }
        } catch (t: Throwable) {
            logError(t)
        }
    }

    @Synchronized
    private fun save() {
        try {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            tmp.bufferedWriter().use { w ->
                for (r in map.values) {
                    // Column order must match what load() reads back: metric, start, end, value,
                    // unit, source.
                    w.write("${r.metric}\t${r.startMs}\t${r.endMs}\t${r.value}\t${r.unit}\t${r.source}\n")
                }
            }
            // On some platforms renameTo fails when the target exists, so the old file is deleted
            // and the rename tried again.
            if (!tmp.renameTo(file)) {
                file.delete()
                tmp.renameTo(file)
            }
        } catch (t: Throwable) {
            logError(t)
        }
    }

    @Synchronized
    fun add(records: List<HcRecord>) {
        load()
        for (r in records) {
            map.remove(r.key) // re-insert at the tail so an updated record moves to the back
            map[r.key] = r
        }
        // Shed the oldest if capped, a bad state should never grow without bound.
        while (map.size > cap) map.remove(map.keys.first())
        save()
    }

    @Synchronized
    fun peek(n: Int): List<HcRecord> {
        load()
        return map.values.take(n)
    }

    // A sent record leaves the queue only while the queued value still matches what was sent: if
    // the record was revised mid-flush, the fresh record must be the one sent next, not the stale one.
    @Synchronized
    fun ack(sent: List<HcRecord>) {
        load()
        for (r in sent) {
            val cur = map[r.key]
            if (cur != null && cur.value == r.value) map.remove(r.key)
        }
        save()
    }

    @Synchronized
    fun size(): Int {
        load()
        return map.size
    }
}
