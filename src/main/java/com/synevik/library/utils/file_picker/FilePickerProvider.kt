package com.synevik.library.utils.file_picker

import androidx.core.content.FileProvider

/**
 * Adds no members; all behaviour comes from FileProvider.
 */
class FilePickerProvider : FileProvider()
