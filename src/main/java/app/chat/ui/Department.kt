/*
 * Section entry pairing a numeric section id with its display title.
 */
package app.chat.ui

class Department(val sectionId: Int, val title: String)
