package com.synevik.library.repository.models.mappers.chat

/**
 * Has no members.
 */
class ChatItemMapper
