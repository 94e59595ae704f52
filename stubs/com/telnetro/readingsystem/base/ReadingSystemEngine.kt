// Stand-in for the reading-system SDK (com.telnetro, not served): the reading-system engine. It is
// no renderer: it opens an EPUB from its data source (container, package document, spine, table of
// contents) and hands the reader view its documents; PDFs are refused.
package com.telnetro.readingsystem.base

import android.os.Handler
import android.os.Looper
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.core.publication.base.ContentDocumentData
import com.telnetro.core.publication.base.ContentDocumentFlowMode
import com.telnetro.core.publication.base.ContentDocumentLayout
import com.telnetro.core.publication.base.PageProgressionDirection
import com.telnetro.core.publication.base.PageSpreadSlot
import com.telnetro.core.publication.base.PublicationData
import com.telnetro.core.publication.base.PublicationOrientation
import com.telnetro.core.publication.base.PublicationType
import com.telnetro.core.publication.base.SyntheticSpreadBehavior
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import java.io.ByteArrayInputStream
import java.net.URI
import java.security.MessageDigest
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class ReadingSystemEngine {
    val readerView = ReaderView()
    private var entries: Map<String, ByteArray> = emptyMap()

    fun loadPublication(
        configuration: PublicationLoadConfiguration,
        onSuccess: (ReaderPublication) -> Unit,
        onFailure: (TelnetroException) -> Unit,
    ) {
        // As the SDK's engine, the load is launched on the main thread: its callbacks run later,
        // never inside the caller's own frame (a fragment's onViewCreated).
        Handler(Looper.getMainLooper()).post { load(configuration, onSuccess, onFailure) }
    }

    private fun load(
        configuration: PublicationLoadConfiguration,
        onSuccess: (ReaderPublication) -> Unit,
        onFailure: (TelnetroException) -> Unit,
    ) {
        if (configuration !is PublicationLoadConfiguration.Epub) {
            onFailure(TelnetroException("Only EPUB publications are opened by this reader"))
            return
        }
        val publication = try {
            val source = configuration.dataSource
            val bytes = source.fetchChunk(0, source.size)
            entries = unzip(bytes)
            readEpub(bytes)
        } catch (e: Exception) {
            onFailure(e.toTelnetroException())
            return
        }
        onSuccess(publication)
    }

    fun createSyncMediaPlayer(timeline: SyncMediaTimeline, options: SyncMediaPlayerInitOptions) =
        SyncMediaPlayer(timeline, options)

    /** The document's markup as stored in the publication. */
    fun documentText(document: ReaderDocument): String =
        entries[document.contentDocument.contentUrl]?.toString(Charsets.UTF_8) ?: ""

    private fun unzip(bytes: ByteArray): Map<String, ByteArray> {
        val result = LinkedHashMap<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { result[it.name] = zip.readBytes() }
        }
        return result
    }

    private fun xml(path: String): Element {
        val data = entries[path] ?: throw TelnetroException("Missing $path in the publication")
        val factory = DocumentBuilderFactory.newInstance()
        // The documents' DTDs are not fetched.
        runCatching { factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
        return factory.newDocumentBuilder().parse(ByteArrayInputStream(data)).documentElement
    }

    private fun Element.elements(tag: String): List<Element> =
        getElementsByTagName(tag).let { list -> (0 until list.length).map { list.item(it) as Element } }

    private fun resolve(base: String, href: String): String =
        URI("file:///$base").resolve(href.substringBefore('#')).path.removePrefix("/")

    private fun readEpub(bytes: ByteArray): EpubReaderPublication {
        val opfPath = xml("META-INF/container.xml").elements("rootfile").firstOrNull()?.getAttribute("full-path")
            ?: throw TelnetroException("No package document in META-INF/container.xml")
        val opf = xml(opfPath)
        val metadata = opf.elements("meta").associate { it.getAttribute("property") to it.textContent.trim() }
        val layout = if (metadata["rendition:layout"] == "pre-paginated") ContentDocumentLayout.PRE_PAGINATED else ContentDocumentLayout.REFLOWABLE
        val spread = if (metadata["rendition:spread"] == "both") SyntheticSpreadBehavior.BOTH else SyntheticSpreadBehavior.NONE
        val orientation = when (metadata["rendition:orientation"]) {
            "landscape" -> PublicationOrientation.LANDSCAPE
            "portrait" -> PublicationOrientation.PORTRAIT
            else -> PublicationOrientation.AUTO
        }
        val items = opf.elements("item").associateBy { it.getAttribute("id") }
        val spineElement = opf.elements("spine").firstOrNull() ?: throw TelnetroException("No spine in $opfPath")
        val direction = if (spineElement.getAttribute("page-progression-direction") == "rtl") PageProgressionDirection.RTL else PageProgressionDirection.LTR
        val documents = spineElement.elements("itemref").mapNotNull { items[it.getAttribute("idref")]?.let { item -> item to it } }
            .mapIndexed { index, (item, itemref) ->
                ContentDocumentData(
                    resolve(opfPath, item.getAttribute("href")), false, itemref.getAttribute("linear") != "no", index,
                    layout, item.getAttribute("media-type"), PageSpreadSlot.AUTO, false, spread,
                )
            }
        val hash = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        val publication = PublicationData(
            layout, hash, direction, ContentDocumentFlowMode.PAGINATED, orientation, spread, documents, PublicationType.EPUB,
        )
        // A table of contents that can't be read leaves the book without one.
        val toc = runCatching {
            items.values.firstOrNull { "nav" in it.getAttribute("properties").split(' ') }
                ?.let { readNav(resolve(opfPath, it.getAttribute("href"))) }
                ?: items[spineElement.getAttribute("toc")]?.let { readNcx(resolve(opfPath, it.getAttribute("href"))) }
        }.getOrNull() ?: emptyList()
        val navigation = ReaderPublicationNavigationData(listOf(ReaderPublicationNavigationCollectionData(NavigationCollectionType.TOC, toc)))
        return EpubReaderPublication(publication, documents.map { ReaderDocument(it) }, opfPath, navigation)
    }

    /** An EPUB 3 navigation document: its toc nav's links, nested as the lists nest. */
    private fun readNav(path: String): List<ReaderPublicationNavigationItemData> {
        var id = 0
        fun items(list: Element?): List<ReaderPublicationNavigationItemData> =
            list?.childNodes?.let { nodes -> (0 until nodes.length).map { nodes.item(it) } }.orEmpty()
                .filterIsInstance<Element>().filter { it.tagName == "li" }
                .map { li ->
                    val link = li.elements("a").firstOrNull()
                    ReaderPublicationNavigationItemData(
                        id++, link?.textContent?.trim().orEmpty(),
                        link?.let { SimpleLocatorData(resolve(path, it.getAttribute("href")), emptyList()) },
                        items(li.elements("ol").firstOrNull()),
                    )
                }
        val nav = xml(path).elements("nav").firstOrNull { it.getAttribute("epub:type") == "toc" } ?: return emptyList()
        return items(nav.elements("ol").firstOrNull())
    }

    /** An EPUB 2 NCX: its navPoints, nested as they nest. */
    private fun readNcx(path: String): List<ReaderPublicationNavigationItemData> {
        var id = 0
        fun items(parent: Element): List<ReaderPublicationNavigationItemData> =
            (0 until parent.childNodes.length).map { parent.childNodes.item(it) }
                .filterIsInstance<Element>().filter { it.tagName == "navPoint" }
                .map { point ->
                    ReaderPublicationNavigationItemData(
                        id++, point.elements("text").firstOrNull()?.textContent?.trim().orEmpty(),
                        point.elements("content").firstOrNull()?.let { SimpleLocatorData(resolve(path, it.getAttribute("src")), emptyList()) },
                        items(point),
                    )
                }
        return xml(path).elements("navMap").firstOrNull()?.let { items(it) } ?: emptyList()
    }
}
