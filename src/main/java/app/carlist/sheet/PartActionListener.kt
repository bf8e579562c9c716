/*
 * Row callbacks for removing a part or picking its image, by adapter position.
 */
package app.carlist.sheet

interface PartActionListener {
    fun onRemovePart(position: Int)
    fun onPickImage(position: Int)
}
