package com.jalvolin.audioplayer.service

/**
 * The type of AudioBookService.serviceHelper, which the service declares and leaves null.
 */
class ServiceHelper
