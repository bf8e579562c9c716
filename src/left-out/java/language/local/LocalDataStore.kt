package language.local

import x.d.c.d

interface LocalDataStore: d {

    /**
     * Store through which the language and other preference values are read and written.
     */
    val preferenceStore: AppPrefs
}
