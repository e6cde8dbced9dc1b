/*
 * One dose entry; Days.build counts these per date.
 */
package `fun`.harshit.keelhealth.data

class DoseRec(val id: String, val atMs: Long, val name: String)
