package com.synevik.library.utils.file_picker

import l.i.f.b

/**
 * Adds no members; all behaviour comes from b.
 */
class FilePickerProvider : b()
