"""Part of the API stand-in in stubs/api: playing, reading and downloading.

Licences for an edition (with links to its file and its audio stream), audio previews, download
info, the files themselves, device session starts, listening and reading progress, the active
bookmarks read back from it, the mapping between audiobook and e-book positions, and the user's
bookmarks on an edition, as the app adds and removes them.

The files: a tone of ten minutes as a fragmented MP4 (16-bit PCM), made for each request, which the
app saves as its .mp4 download and plays as the one segment of an HLS stream (the player takes
every https stream for HLS), and an EPUB 3 for each e-book, made when the module loads and kept in
memory, its chapters from texts/<book id>.txt. The app encrypts downloads itself, so the files are
served plain.
"""
import io
import math
import os
import re
import secrets
import struct
import zipfile
from datetime import datetime
from html import escape

from server import (DATA, HERE, ApiError, Response, book, book_by_isbn, contributor, now_iso, require_user, route,
                    state)
from userbooks import listing

# ---- the audio: a tone of ten minutes ------------------------------------------------------

RATE = 8000   # mono 16-bit PCM, frames per second
CHUNK = 400   # PCM frames per MP4 sample (50 ms: 22 whole periods of the tone)
AUDIO_SECONDS = 600  # long enough for a listener's steps (pause, skip, speed, a sleep timer of 5 minutes)


def box(kind, *parts):
    payload = b"".join(parts)
    return struct.pack(">I4s", 8 + len(payload), kind.encode()) + payload


def full_box(kind, version, flags, *parts):
    return box(kind, struct.pack(">I", version << 24 | flags), *parts)


def tone(seconds):
    """A 440 Hz tone that fades in and out over 20 ms, as little-endian 16-bit samples."""
    count, fade = RATE * seconds, RATE // 50

    def samples(start):
        return struct.pack("<%dh" % CHUNK, *(
            int(9000 * min(1, i / fade, (count - i) / fade) * math.sin(2 * math.pi * 440 * i / RATE))
            for i in range(start, start + CHUNK)))
    # between the fades one sample of whole periods repeats
    return samples(0) + samples(CHUNK) * (count // CHUNK - 2) + samples(count - CHUNK)


def fragmented_mp4(pcm):
    """One audio track ('sowt' PCM) in a moov with empty sample tables, a segment index, then a
    single fragment."""
    matrix = struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    sowt = box("sowt", bytes(6), struct.pack(">H", 1), bytes(8), struct.pack(">4HI", 1, 16, 0, 0, RATE << 16))
    stbl = box("stbl", full_box("stsd", 0, 0, struct.pack(">I", 1), sowt), full_box("stts", 0, 0, bytes(4)),
               full_box("stsc", 0, 0, bytes(4)), full_box("stsz", 0, 0, bytes(8)),
               full_box("stco", 0, 0, bytes(4)))
    dinf = box("dinf", full_box("dref", 0, 0, struct.pack(">I", 1), full_box("url ", 0, 1)))
    mdia = box("mdia", full_box("mdhd", 0, 0, struct.pack(">4I2H", 0, 0, RATE, 0, 0x55C4, 0)),  # 'und'
               full_box("hdlr", 0, 0, bytes(4), b"soun", bytes(12), b"Sound\0"),
               box("minf", full_box("smhd", 0, 0, bytes(4)), dinf, stbl))
    tkhd = full_box("tkhd", 0, 3, struct.pack(">5I", 0, 0, 1, 0, 0), bytes(8),
                    struct.pack(">4H", 0, 0, 0x100, 0), matrix, bytes(8))
    mvhd = full_box("mvhd", 0, 0, struct.pack(">5IH", 0, 0, RATE, 0, 0x10000, 0x100), bytes(10), matrix,
                    bytes(24), struct.pack(">I", 2))
    trex = full_box("trex", 0, 0, struct.pack(">5I", 1, 1, 0, 0, 0))
    moov = box("moov", mvhd, box("trak", tkhd, mdia), box("mvex", trex))

    def moof(data_offset):
        # tfhd: the moof is the base, with default sample duration and size; trun: count, offset
        return box("moof", full_box("mfhd", 0, 0, struct.pack(">I", 1)), box(
            "traf", full_box("tfhd", 0, 0x020018, struct.pack(">3I", 1, CHUNK, 2 * CHUNK)),
            full_box("tfdt", 1, 0, struct.pack(">Q", 0)),
            full_box("trun", 0, 1, struct.pack(">Ii", len(pcm) // (2 * CHUNK), data_offset))))

    fragment = moof(len(moof(0)) + 8) + box("mdat", pcm)
    # sidx: the fragment's size and duration, which make the file seekable and its length known
    sidx = full_box("sidx", 0, 0, struct.pack(">4I2H3I", 1, RATE, 0, 0, 0, 1, len(fragment), len(pcm) // 2,
                                              0x90000000))
    return box("ftyp", b"isom", bytes(4), b"isomiso6mp41") + moov + sidx + fragment


def audio():
    return fragmented_mp4(tone(AUDIO_SECONDS))


AUDIO_SIZE = len(audio())
PLAYLIST = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:%d\n#EXT-X-PLAYLIST-TYPE:VOD\n"
            "#EXTINF:%d.0,\n{isbn}.mp4\n#EXT-X-ENDLIST\n") % (AUDIO_SECONDS, AUDIO_SECONDS)

# ---- the e-books: EPUB 3 from texts/ --------------------------------------------------------

XHTML = ('<?xml version="1.0" encoding="utf-8"?>\n<!DOCTYPE html>\n'
         '<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops" '
         'xml:lang="{lang}" lang="{lang}">\n<head><title>{title}</title></head>\n<body>\n{body}\n</body>\n</html>\n')
CONTAINER = ('<?xml version="1.0" encoding="utf-8"?>\n'
             '<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">\n<rootfiles>'
             '<rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/>'
             '</rootfiles>\n</container>\n')
OPF = ('<?xml version="1.0" encoding="utf-8"?>\n<package xmlns="http://www.idpf.org/2007/opf" version="3.0" '
       'unique-identifier="isbn" xml:lang="{lang}">\n<metadata xmlns:dc="http://purl.org/dc/elements/1.1/">\n'
       '<dc:identifier id="isbn">urn:isbn:{isbn}</dc:identifier>\n<dc:title>{title}</dc:title>\n{creators}'
       '<dc:language>{lang}</dc:language>\n<dc:publisher>{publisher}</dc:publisher>\n'
       '<meta property="dcterms:modified">{published}T00:00:00Z</meta>\n</metadata>\n<manifest>\n'
       '<item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>\n{items}'
       '</manifest>\n<spine>\n{itemrefs}</spine>\n</package>\n')


def chapters(book_id):
    """The e-book's chapters as (title, paragraphs): in its text, '# ' starts a chapter and blank
    lines part the paragraphs."""
    with open(os.path.join(HERE, "texts", "%s.txt" % book_id), encoding="utf-8") as f:
        blocks = [block.strip() for block in f.read().split("\n\n") if block.strip()]
    result = []
    for block in blocks:
        if block.startswith("# "):
            result.append((block[2:], []))
        else:
            result[-1][1].append(block)
    return result


def epub(b):
    """The book's EPUB and the paths of its spine documents (the reader's positions)."""
    lang, title = b["language"], escape(b["title"])
    parts = chapters(b["id"])
    names = ["chapter-%d.xhtml" % n for n in range(1, len(parts) + 1)]
    toc = "".join('<li><a href="%s">%s</a></li>' % (name, escape(t)) for name, (t, _) in zip(names, parts))
    opf = OPF.format(
        lang=lang, isbn=b["ebook"]["isbn"], title=title, publisher=escape(b["publisher"]),
        published=b["published"],
        creators="".join("<dc:creator>%s</dc:creator>\n" % escape(contributor(a)["name"]) for a in b["authors"]),
        items="".join('<item id="c%d" href="%s" media-type="application/xhtml+xml"/>\n' % (n, name)
                      for n, name in enumerate(names)),
        itemrefs="".join('<itemref idref="c%d"/>\n' % n for n in range(len(names))))
    nav = '<nav epub:type="toc" id="toc"><h1>%s</h1><ol>%s</ol></nav>' % (title, toc)
    files = {"META-INF/container.xml": CONTAINER, "OEBPS/content.opf": opf,
             "OEBPS/nav.xhtml": XHTML.format(lang=lang, title=title, body=nav)}
    for name, (heading, paragraphs) in zip(names, parts):
        body = "<h1>%s</h1>\n%s" % (escape(heading), "\n".join("<p>%s</p>" % escape(p) for p in paragraphs))
        files["OEBPS/" + name] = XHTML.format(lang=lang, title=title, body=body)
    out = io.BytesIO()
    with zipfile.ZipFile(out, "w") as z:
        z.writestr(zipfile.ZipInfo("mimetype"), "application/epub+zip")  # first, stored
        for path, text in files.items():
            z.writestr(zipfile.ZipInfo(path), text, zipfile.ZIP_DEFLATED)
    return out.getvalue(), ["OEBPS/" + name for name in names]


EBOOKS = {b["ebook"]["isbn"]: epub(b) for b in DATA["books"] if b["ebook"]}  # ISBN -> (EPUB, spine paths)
KEYS = {}  # media key -> ISBN: the licences and previews handed out, whose links name the key


def media_link(req, isbn, ext):
    key = secrets.token_hex(8)
    KEYS[key] = isbn
    return {"href": req.link("/api/media/%s/%s.%s" % (key, isbn, ext)), "method": "GET"}


def capped(user):
    """Whether the user has used up the subscription's listening hours."""
    sub = user["subscription"]
    used = state(user, "consumption", {"seconds": 0})["seconds"]
    return not sub["unlimited"] and used >= sub["hourlimit"] * 3600


# ---- licences, previews, download info and the files ----------------------------------------

@route("GET", r"/api/content/(?P<isbn>[^/]+)/license")
def license(req, isbn):
    """BookLicenseApi.fetchLicense: played and downloaded editions. 402 without an active
    subscription (the app shows its inactive-account alert), and for an audiobook once the hour
    limit is used up."""
    user = require_user(req)
    b, fmt = book_by_isbn(isbn)
    if not user["subscription"]["active"]:
        raise ApiError(402, "subscription_inactive")
    if fmt == "abook" and capped(user):
        return Response(402, {"Message": "listening_cap_reached"})
    links = {"download": media_link(req, isbn, "mp4" if fmt == "abook" else "epub")}
    if fmt == "abook":
        links["stream"] = media_link(req, isbn, "m3u8")
    tracks = [{"start": 0, "end": AUDIO_SECONDS * 1000}] if fmt == "abook" else []  # milliseconds
    return {"isbn": isbn, "assetid": str(b[fmt]["edition"]), "tracks": tracks, "_links": links}


@route("GET", r"/api/preview/(?P<isbn>[^/]+)")
def preview(req, isbn):
    """BookLicenseApi.fetchLicensePreview: an audiobook's preview stream, for anyone."""
    _, fmt = book_by_isbn(isbn)
    if fmt != "abook":
        raise ApiError(404, "no audiobook %s" % isbn)
    return {"streamurl": media_link(req, isbn, "m3u8")["href"],
            "_links": {"self": {"href": req.link(req.path), "method": "GET"}}}


@route("GET", r"/api/downloadinfo/(?P<book_id>\d+)")
def download_info(req, book_id):
    """DownloadInfoApi.getDownloadInfo: the book's editions and the sizes of their files."""
    b = book(book_id)
    downloads = []
    if b["abook"]:
        downloads.append({"filesizebytes": AUDIO_SIZE, "format": "audiobook"})
    if b["ebook"]:
        downloads.append({"filesizebytes": len(EBOOKS[b["ebook"]["isbn"]][0]), "format": "ebook"})
    return {"bookid": b["id"], "_embedded": {"downloads": downloads}}


@route("GET", r"/api/media/(?P<key>\w+)/(?P<isbn>\d+)\.(?P<ext>m3u8|mp4|epub)")
def media(req, key, isbn, ext):
    """The files that licence and preview links name: an audiobook's HLS playlist and its file
    (the playlist's segment and the download), an e-book's EPUB. A download that resumes asks for
    the rest with Range: bytes=N-. An edition marked "filefails" in data.json has no file to serve
    (503), as when the file store is down."""
    if KEYS.get(key) != isbn or (ext == "epub") != (isbn in EBOOKS):
        raise ApiError(404, "no file")
    if ext == "m3u8":
        return Response(200, PLAYLIST.format(isbn=isbn).encode(), "application/vnd.apple.mpegurl")
    b, fmt = book_by_isbn(isbn)
    if b[fmt].get("filefails"):
        raise ApiError(503, "file unavailable")
    data, kind = (EBOOKS[isbn][0], "application/epub+zip") if ext == "epub" else (audio(), "audio/mp4")
    start = re.fullmatch(r"bytes=(\d+)-", req.headers.get("Range", ""))
    if start and int(start.group(1)) < len(data):
        n = int(start.group(1))
        return Response(206, data[n:], kind, {"Content-Range": "bytes %d-%d/%d" % (n, len(data) - 1, len(data))})
    return Response(200, data, kind)


# ---- sessions and progress ------------------------------------------------------------------

@route("POST", r"/api/my/devices/session/start")
def start_session(req):
    """BookSessionApi.startSession: the player and the reader start a session; no content back
    (FetchResult<Unit> takes a 204 for a failure)."""
    require_user(req)
    return Response(200)


def record(user, report):
    """Keeps a progress report (the app's ProgressDTO: bookId, isbn, format, startprogress and
    currentprogress as shares of the book, audioposition in seconds, bookmark as the reader's
    position, timestamp) in the user's list, oldest first, and counts the seconds listened: as the
    app counts its own offline listening, the position over the progress is the length it measured
    against (e-book reports have no position)."""
    state(user, "progress", []).append(report)
    start, end = report.get("startprogress", 0), report.get("currentprogress", 0)
    if end > start:
        used = state(user, "consumption", {"seconds": 0})
        used["seconds"] += round((end - start) * report.get("audioposition", 0) / end)


@route("POST", r"/api/users/books/progress")
def post_progress(req):
    """LegacyJalvolinApi.postProgress: the player and reader report progress; stop playing once
    the hour limit is used up."""
    user = require_user(req)
    report = req.json()
    record(user, report)
    stop = report.get("audioposition", 0) > 0 and capped(user)
    return {"stop": stop, "reason": "consumptionLimit" if stop else None, "value": None}


@route("POST", r"/api/users/books/progress/bulk")
def post_progress_bulk(req):
    """LegacyJalvolinApi.postProgressBulk: progress kept while offline; the answer is not read."""
    user = require_user(req)
    for report in req.json():
        record(user, report)
    return Response(200)


# ---- active bookmarks: where the user is in each book -----------------------------------------

def when(entry):
    """A progress entry's time (ISO with its offset, as the app writes it); the epoch without one."""
    return datetime.fromisoformat(entry.get("timestamp") or "1970-01-01T00:00:00Z")


def active_bookmarks(user):
    """The user's active bookmark on each book (the app's BookmarksResponse.ApiBookmark), latest
    first, from the book's progress entries: the latest one's time, format and progress, the latest
    audio position and e-book position. A book finished or removed (userbooks.py's "ended") since
    its latest entry has none."""
    marks, times = {}, {}
    for e in sorted(state(user, "progress", []), key=when):
        ebook = e.get("format") in ("Ebook", "EbookDownload")
        m = marks.setdefault(e["bookId"], {"bookId": e["bookId"], "audioBookPosition": None, "ebookPosition": None})
        m.update(latestUpdate=e.get("timestamp"), latestFormat="Ebook" if ebook else "AudioBook",
                 progress=e.get("currentprogress"))
        if not ebook:  # an e-book report's audio position is 0, not a position
            m["audioBookPosition"] = e.get("audioposition")
        if e.get("bookmark") is not None:
            m["ebookPosition"] = e["bookmark"]
        times[e["bookId"]] = when(e)
    ended = {b: datetime.fromisoformat(t) for b, t in state(user, "ended", {}).items()}
    # "ended" is in whole seconds: a report in that second (the last one before a finish) is older
    active = [b for b in marks if b not in ended or times[b].replace(microsecond=0) > ended[b]]
    return [marks[b] for b in sorted(active, key=times.get, reverse=True)]


@route("GET", r"/api/my/bookmarks/active")
def get_active_bookmarks(req):
    """UserBooksApi.fetchActiveBookMarks: the my-books sync (DefaultUserBooksSync.syncMyBooks)
    pages through them by offset and limit."""
    return listing(req, "bookmarks", active_bookmarks(require_user(req)))


@route("GET", r"/api/my/bookmarks/active/(?P<book_id>\d+)")
def get_active_bookmark(req, book_id):
    """UserBooksApi.getBookmark: the player's check for a newer position (AppRemoteBookmarkFetcher);
    404 without one."""
    found = [m for m in active_bookmarks(require_user(req)) if m["bookId"] == book(book_id)["id"]]
    if not found:
        raise ApiError(404, "no active bookmark on %s" % book_id)
    return found[0]


@route("PUT", r"/api/my/bookmarks/active/(?P<book_id>\d+)")
def put_active_bookmark(req, book_id):
    """UserBooksApi.addBookmark: a book's first bookmark (UserBookStateChangeWorker), kept as a
    progress entry; the app names its format audiobookstreaming or ebookdownload."""
    user, mark = require_user(req), req.json()
    ebook = "ebook" in (mark.get("latestFormat") or "").lower()
    state(user, "progress", []).append({
        "bookId": book(book_id)["id"], "timestamp": mark.get("latestUpdate") or now_iso(),
        "format": "Ebook" if ebook else "AudioBook", "currentprogress": mark.get("progress"),
        "audioposition": mark.get("audioBookPosition"), "bookmark": mark.get("ebookPosition")})
    return Response(200)


# ---- positions across editions and bookmarks ------------------------------------------------

def synched(req):
    """The e-book's spine paths and the audiobook's length in seconds for the ISBNs asked about;
    404 unless they are one book's e-book and audiobook."""
    b, fmt = book_by_isbn(req.q("ebookisbn"))
    if fmt != "ebook" or not b["abook"] or req.q("audiobookisbn") not in (None, b["abook"]["isbn"]):
        raise ApiError(404, "no audiobook and e-book pair")
    return EBOOKS[b["ebook"]["isbn"]][1], b["abook"]["seconds"]


@route("GET", r"/api/bookposition/ebook")
def ebook_position(req):
    """SynchBookmarkApi.getSynchedEbookBookmark: the chapter as far into the e-book as the audio
    position is into the audiobook."""
    paths, seconds = synched(req)
    share = max(0, req.qint("audioposition", 0)) / seconds
    return {"epubcfi": paths[min(int(share * len(paths)), len(paths) - 1)]}


@route("GET", r"/api/bookposition/audiobook")
def audio_position(req):
    """SynchBookmarkApi.getSynchedAudioBookmark: the audio position as far into the audiobook as
    the e-book position (a spine document, as the reader reports it) is into the e-book."""
    paths, seconds = synched(req)
    if req.q("epubcfi") not in paths:
        raise ApiError(404, "no position %s" % req.q("epubcfi"))
    return {"audioposition": seconds * paths.index(req.q("epubcfi")) // len(paths)}


@route("GET", r"/api/my/userbookmarks/(?P<isbn>[^/]+)")
def user_bookmarks(req, isbn):
    """UserBookmarksApi.fetchUserBookmark: the user's bookmarks on the edition (uuid, isbn,
    progress, timestamp, comment, audioposition, ebookposition)."""
    user = require_user(req)
    return {"_embedded": {"userbookmarks": [m for m in state(user, "userbookmarks", []) if m["isbn"] == isbn]}}


@route("POST", r"/api/my/userbookmarks")
def add_user_bookmark(req):
    """UserBookmarksApi.addUserBookmark (SyncUserBookmarkWorker): a bookmark added on the device;
    one sent again (a retried sync) replaces the one with its uuid."""
    user, mark = require_user(req), req.json()
    if not (mark.get("uuid") and mark.get("isbn")):
        raise ApiError(400, "uuid and isbn are required")
    book_by_isbn(mark["isbn"])
    marks = state(user, "userbookmarks", [])
    marks[:] = [m for m in marks if m["uuid"] != mark["uuid"]] + [mark]
    return Response(200)


@route("DELETE", r"/api/my/userbookmarks/(?P<uuid>[^/]+)")
def delete_user_bookmark(req, uuid):
    """UserBookmarksApi.deleteUserBookmark (SyncUserBookmarkWorker): a bookmark removed on the
    device; one the account doesn't hold (added and removed before a sync) is gone already."""
    marks = state(require_user(req), "userbookmarks", [])
    marks[:] = [m for m in marks if m["uuid"] != uuid]
    return Response(200)
