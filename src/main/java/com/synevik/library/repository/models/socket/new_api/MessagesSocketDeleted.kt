package com.synevik.library.repository.models.socket.new_api

/**
 * Messages deleted from a chat; listeners take it as a signal to reload.
 */
class MessagesSocketDeleted
