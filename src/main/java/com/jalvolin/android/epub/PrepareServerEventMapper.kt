/*
 * Turns a prepared ePub archive into an EpubInfo paired with the unchanged input result, for use
 * as an RxJava mapping function. Parsing follows a fixed order. META-INF/container.xml gives the
 * package document path. That document's manifest gives every item with its zip entry size, its
 * spine orders the readable items, and its meta elements give rendition settings. An optional NCX
 * table of contents then supplies item titles. A missing container, root file entry or package
 * document throws IllegalArgumentException, while a missing NCX only leaves titles unset.
 */
package com.jalvolin.android.epub

import com.jalvolin.dynamiccontent.findZipEntry
import com.jalvolin.epub.models.EpubInfo
import com.jalvolin.epub.models.ManifestItem
import com.jalvolin.epub.models.RenditionInfo
import io.reactivex.functions.Function
import java.io.ByteArrayInputStream
import java.net.URLDecoder
import java.util.Locale
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * Parses the prepared book into an instance of [EpubInfo] and pairs it with the original result.
 *
 * This Function is expecting to receive a [PrepareBookSuccess] result.
 */
object PrepareServerEventMapper : Function<PrepareBookResult, Pair<EpubInfo, PrepareBookResult>> {

    @Suppress("NestedBlockDepth")
    override fun apply(result: PrepareBookResult): Pair<EpubInfo, PrepareBookResult> {
        // The result is expected to be a success, so the cast of the result is OK.
        val bookFileStream = (result as PrepareBookSuccess).bookFile

        // Without the container entry the archive is rejected, because it is the only place the
        // code looks for the package document path.
        val containerXml = findZipEntry("META-INF/container.xml", bookFileStream)
            ?: throw IllegalArgumentException("Invalid ePub file!")

        // One builder is reused for the container, package and NCX documents, so the features set
        // here apply to all three.
        val documentBuilder = DocumentBuilderFactory.newInstance().apply {
            // Book files are parsed without resolving external entities; unsupported features are skipped.
            runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            runCatching { setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
        }.newDocumentBuilder()

        val containerDoc = documentBuilder.parse(ByteArrayInputStream(containerXml))

        val xPath = XPathFactory.newInstance().newXPath()
        val rootFile = xPath.evaluate(
            "/container/rootfiles/rootfile[@media-type=\"application/oebps-package+xml\"]",
            containerDoc,
            XPathConstants.NODESET
        ) as NodeList

        // Only the first rootfile with the package media type is used. No match, or a missing
        // full-path attribute, ends in the same exception.
        val opfPath = if (rootFile.length < 1) {
            null
        } else {
            rootFile.item(0)?.attributes?.getNamedItem("full-path")?.nodeValue
        } ?: throw IllegalArgumentException("Invalid ePub file!")

        val opfXml =
            findZipEntry(opfPath, bookFileStream) ?: throw IllegalArgumentException("Invalid ePub file!")

        val opfDoc = documentBuilder.parse(ByteArrayInputStream(opfXml))

        // Example: full-path OEBPS/content.opf gives opfDir OEBPS, while content.opf at the
        // archive root gives an empty opfDir, so hrefs are then used as they are.
        val fileSeparatorIdx = opfPath.lastIndexOf("/")
        val opfDir = if (fileSeparatorIdx != -1) opfPath.substring(0, fileSeparatorIdx) else ""
        val manifestItems = xPath.evaluate(
            "/package/manifest/item",
            opfDoc,
            XPathConstants.NODESET
        ) as NodeList
        // The zip is opened only to read entry sizes and is closed by use when the manifest loop
        // ends; later lookups go through findZipEntry instead.
        val zipFile = ZipFile(bookFileStream)

        val allItems = mutableListOf<ManifestItem>()
        zipFile.use { (0..manifestItems.length).forEach { i ->
            val item = manifestItems.item(i)
                ?: return@forEach

            val id = item.attributes?.getNamedItem("id")
            val href = item.attributes?.getNamedItem("href")
            val mediaType = item.attributes?.getNamedItem("media-type")

            val hrefVal = href?.nodeValue
            // Items lacking an id, href or media-type are dropped without failing the whole book.
            if (id == null || mediaType == null || hrefVal == null) {
                return@forEach
            }

            val path = when (opfDir) {
                "" -> hrefVal
                else -> "$opfDir/$hrefVal"
            }

            // Check with both the raw and a URL decoded path since we have no indication about
            // which one is the correct one to use.
            val zipEntry =
                zipFile.getEntry(path)
                    ?: zipFile.getEntry(URLDecoder.decode(path, "UTF-8"))

            // Example: href My%20Book.xhtml is tried raw, then as My Book.xhtml; if neither entry
            // exists the size is recorded as 0. The title starts as null and may be filled from
            // the NCX.
            allItems += ManifestItem(
                id.nodeValue,
                hrefVal,
                mediaType.nodeValue,
                zipEntry?.size ?: 0L,
                null
            )
        } }

        val spineItems = xPath.evaluate(
            "/package/spine/itemref",
            opfDoc,
            XPathConstants.NODESET
        ) as NodeList

        val orderedItems = mutableListOf<ManifestItem>()
        (0..spineItems.length).forEach { i ->
            val item = spineItems.item(i)
                ?: return@forEach

            val idref = item.attributes?.getNamedItem("idref")?.nodeValue
            val linear = item.attributes?.getNamedItem("linear")?.nodeValue

            // A spine entry whose linear value is anything other than yes, compared
            // case-insensitively, is left out, and a missing linear attribute counts as linear.
            // Example: linear="no" is skipped and linear="YES" is kept.
            if (idref == null || (linear != null && linear.toLowerCase(Locale.ROOT) != "yes")) return@forEach

            // Idrefs matching no manifest item are dropped, and the spine order, not the manifest
            // order, decides the order of orderedItems.
            allItems.firstOrNull {
                it.id == idref
            }?.let { orderedItems.add(it) }
        }

        val metaItems = xPath.evaluate(
            "/package/metadata/meta",
            opfDoc,
            XPathConstants.NODESET
        ) as NodeList

        val metaNodes = mutableListOf<Node>()
        (0..metaItems.length).forEach {
            val item = metaItems.item(it)
            if (item != null) metaNodes.add(item)
        }

        val renditionNodes = metaNodes
            .filter {
                it.attributes?.getNamedItem("property")?.nodeValue?.startsWith("rendition:") == true
            }

        var renditionInfo = RenditionInfo()

        // Each rendition property is applied through copy, so when a property appears more than
        // once, the last meta element wins.
        renditionNodes.forEach {
            val propertyName = it.attributes?.getNamedItem("property")?.nodeValue ?: return@forEach

            when (propertyName) {
                "rendition:spread" -> {
                    val propertyValue = it.textContent
                    // Values are compared exactly with the enum values, so an unknown or
                    // differently cased value falls back to Auto.
                    val spread = RenditionInfo.Spread.values().firstOrNull { it.value == propertyValue }
                        ?: RenditionInfo.Spread.Auto
                    renditionInfo = renditionInfo.copy(spread = spread)
                }
                "rendition:orientation" -> {
                    val propertyValue = it.textContent
                    val orientation =
                        RenditionInfo.Orientation.values().firstOrNull { it.value == propertyValue }
                            ?: RenditionInfo.Orientation.Auto
                    renditionInfo = renditionInfo.copy(orientation = orientation)
                }
                "rendition:layout" -> {
                    val propertyValue = it.textContent
                    // Unlike spread and orientation, layout falls back to Reflowable.
                    val layout =
                        RenditionInfo.Layout.values().firstOrNull { it.value == propertyValue }
                            ?: RenditionInfo.Layout.Reflowable
                    renditionInfo = renditionInfo.copy(layout = layout)
                }
            }
        }

        val spine = xPath.evaluate(
            "/package/spine",
            opfDoc,
            XPathConstants.NODESET
        ) as NodeList

        // The toc attribute is read only when the package has exactly one spine element; otherwise
        // no NCX is looked up.
        val ncxId: String? = if (spine.length == 1) {
            val spineElement: Node = spine.item(0)
            spineElement.attributes?.getNamedItem("toc")?.nodeValue
        } else {
            null
        }

        // The toc attribute holds a manifest id, so it is turned into an href through the items
        // parsed above.
        val ncxHref: String? = ncxId?.let { id ->
            allItems.firstOrNull { it.id == id }
                ?.href
        }

        // Use the labels of the NCX table of contents as titles of the matching manifest items.
        if (ncxHref != null) run ncx@{
            val ncxPath = if (opfDir != "") "$opfDir/$ncxHref" else ncxHref
            // If the NCX is missing from the archive, only the title step is skipped, and the book
            // is still returned.
            val ncxZipEntry = findZipEntry(ncxPath, bookFileStream)
                ?: return@ncx

            val ncxDoc = documentBuilder.parse(ByteArrayInputStream(ncxZipEntry))

            val ncxXPath = XPathFactory.newInstance().newXPath()
            val navPoints = ncxXPath.compile("//navPoint").evaluate(
                ncxDoc,
                XPathConstants.NODESET
            ) as NodeList

            (0..navPoints.length).forEach {
                val navPoint = navPoints.item(it)

                val label = ncxXPath.compile("navLabel/text/text()").evaluate(
                    navPoint,
                    XPathConstants.STRING
                ) as String?

                val content = ncxXPath.compile("content").evaluate(
                    navPoint,
                    XPathConstants.NODE
                ) as Node?
                val link: String? = content?.attributes?.getNamedItem("src")?.nodeValue

                if (label != null) {
                    // A manifest item matches when its href is a substring of the navPoint's
                    // content src, so src ch1.xhtml#part2 still matches href ch1.xhtml. Only the
                    // first matching item is renamed, and a later navPoint for the same file
                    // overwrites an earlier title.
                    allItems.firstOrNull { link?.contains(it.href) ?: false }?.apply {
                        this.title = label
                    }
                }
            }
        }

        // The incoming result is returned unchanged beside the parsed info, so later steps can
        // still use it.
        return EpubInfo(
            allItems,
            orderedItems,
            renditionInfo
        ) to result
    }
}
