package com.synevik.library.repository.models.remote.application

/**
 * The "show_widget_for" object of the application attributes; none of its fields are read.
 */
class ShowWidgetFor
