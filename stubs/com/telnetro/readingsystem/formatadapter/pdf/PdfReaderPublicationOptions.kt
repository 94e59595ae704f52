// Stand-in for the reading-system SDK (com.telnetro, not served): the options for opening a PDF,
// which the stand-in engine does not render.
package com.telnetro.readingsystem.formatadapter.pdf

class PdfReaderPublicationOptions
