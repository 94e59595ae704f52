"""Part of the API stand-in in stubs/api: the catalogue, its pages and the discovery document.

Discovery (the market and the link templates), the dynamic-content pages (home, each category's
page, which is also an inspiration tab, a book's related rows, recommendations by category) and
their rows: book lists paged by offset and limit, book and series promos, the series with its
parts, the categories; book details by id and by ISBN; a solid-colour PNG for each cover link.
"""
import struct
import zlib
from urllib.parse import urlencode

from server import route, Response, ApiError, DATA, state, book, book_by_isbn, contributor, page

COUNTRY = DATA["market"]["country"]
ROLES = (("authors", "bb-author"), ("narrators", "bb-narrator"))
# The catalogue-wide book lists (also what a book-list deep link names by id): title, sort key.
BOOK_LISTS = {1: ("Top rated", lambda b: b["rating"]["average"]), 2: ("New releases", lambda b: b["published"])}
# A row's id is its kind's base plus its entity's id, so a row keeps its id on every page.
ROW_BASE = {"booklist": 0, "category": 10000, "contributor": 20000, "series": 30000, "promo": 40000,
            "categories": 50000, "seeds": 60000, "recommended": 70000}


def link(href, method="GET"):
    return {"href": href, "method": method}


def paging(req, total, default_limit, path=None):
    """The request's offset and limit, and the page's self, next and prev links on PATH (its own
    path unless told), with its other query parameters."""
    offset, limit = req.qint("offset", 0), req.qint("limit", default_limit)

    def at(o):
        query = {k: v for k, v in req.query.items() if k not in ("offset", "limit")}
        query.update(offset=[str(o)], limit=[str(limit)])
        return link(req.link((path or req.path) + "?" + urlencode(query, doseq=True)))

    links = {"self": at(offset)}
    if offset + limit < total:
        links["next"] = at(offset + limit)
    if offset > 0:
        links["prev"] = at(max(0, offset - limit))
    return offset, limit, links


def date(day):
    return day + "T00:00:00.000Z"


def category(category_id):
    found = next((c for c in DATA["categories"] if str(c["id"]) == str(category_id)), None)
    if found is None:
        raise ApiError(404, "no category %s" % category_id)
    return found


def series(series_id):
    found = next((s for s in DATA["series"] if str(s["id"]) == str(series_id)), None)
    if found is None:
        raise ApiError(404, "no series %s" % series_id)
    return found


def parts(s):
    """The series' books in part order."""
    return sorted((b for b in DATA["books"] if b["series"] and b["series"]["id"] == s["id"]),
                  key=lambda b: b["series"]["part"])


def in_category(c):
    return [b for b in DATA["books"] if c["id"] in b["categories"]]


def by_contributor(contributor_id):
    return [b for b in DATA["books"] if contributor_id in b["authors"] + b["narrators"]]


# ---- links to this module's routes ------------------------------------------------------------

def book_url(req, b):
    return req.link("/api/books/%s/%d" % (COUNTRY, b["id"]))


def cover_url(req, b):
    return req.link("/api/covers/%d.png" % b["id"])


def view_url(req, b):
    return req.link("/api/bookviews/%d?offset=0&limit=10" % b["id"])


def contributor_books_url(req, contributor_id):
    return req.link("/api/contributors/%d/books?offset=0&limit=50" % contributor_id)


def category_books_url(req, c):
    return req.link("/api/categories/%d/books?offset=0&limit=50" % c["id"])


def series_url(req, s):
    return req.link("/api/series/%d?offset=0&limit=50" % s["id"])


# ---- books ------------------------------------------------------------------------------------

def people(req, b, keys):
    """The book's contributors under KEYS as the app's ApiBook.Contributor."""
    return [{"id": c, "displayname": contributor(c)["name"], "role": role, "booksurl": contributor_books_url(req, c)}
            for key, role in ROLES if key in keys for c in b[key]]


def series_of(b):
    if not b["series"]:
        return None
    s = series(b["series"]["id"])
    return {"id": s["id"], "name": s["name"], "partnumber": b["series"]["part"], "count": len(parts(s))}


def book_lite(req, b):
    """A book in lists, promos and series parts (ApiBookLite)."""
    return {"id": b["id"], "title": b["title"], "image": cover_url(req, b), "shareurl": book_url(req, b),
            "grade": b["rating"]["average"], "language": b["language"],
            "audiobookisbn": b["abook"]["isbn"] if b["abook"] else None,
            "ebookisbn": b["ebook"]["isbn"] if b["ebook"] else None,
            "published": date(b["published"]), "contenttypetags": [], "series": series_of(b),
            "_embedded": {"contributors": people(req, b, ("authors", "narrators"))},
            "_links": {"nextcontent": link(view_url(req, b))}}


def book_details(req, b):
    """A book with its editions, categories and links (the app's ApiBook)."""
    editions = []
    for fmt, name, keys in (("abook", "audioBook", ("authors", "narrators")), ("ebook", "eBook", ("authors",))):
        e = b[fmt]
        if e:
            editions.append({"id": e["edition"], "isbn": e["isbn"], "format": name,
                             "published": date(b["published"]), "availablefrom": date(b["published"]),
                             "jalvoLinPublishDate": date(b["published"]), "jalvoLinUnpublishDate": None,
                             "copyrightOwners": [{"year": int(b["published"][:4]), "name": b["publisher"]}],
                             "contributors": people(req, b, keys), "previewenabled": fmt == "abook",
                             "publisher": b["publisher"]})
    return {"id": b["id"], "title": b["title"], "summary": b["summary"], "subtitle": b["subtitle"],
            "language": b["language"], "published": date(b["published"]), "originalpublishyear": None,
            "rating": {"ratingValue": b["rating"]["average"], "numberOfRatings": b["rating"]["count"]},
            "narratingRating": None, "cover": cover_url(req, b), "shareurl": book_url(req, b),
            "audiobooklength": b["abook"]["seconds"] if b["abook"] else None,
            "ebooklength": b["ebook"]["pages"] if b["ebook"] else None,
            "editions": editions, "upcomingeditions": [],
            "genres": [{"genreid": c["id"], "name": c["name"], "parentid": None, "booksurl": category_books_url(req, c)}
                       for c in map(category, b["categories"])],
            "series": series_of(b), "contenttypetags": [], "relatedreadingsurl": None,
            "nextcontenturl": view_url(req, b), "bookappviewurl": view_url(req, b), "ebookduration": None}


def book_list(req, books, title, path=None):
    """A page of BOOKS (ApiBookListResponse) in the languages asked for, if any; its links on
    PATH (its own path unless told)."""
    languages = req.query.get("language")
    books = [b for b in books if not languages or b["language"] in languages]
    offset, limit, links = paging(req, len(books), 50, path)
    return {"_embedded": {"books": [book_lite(req, b) for b in page(books, offset, limit)]},
            "_links": links, "count": len(books), "title": title, "page": {"offset": offset, "limit": limit},
            "filter": {"languages": languages or [], "formats": []}}


# BookDetailsViewModel by ISBN (ApiBookApi.getBookByIsbnResult); before the id route below.
@route("GET", r"/api/books/isbn/(?P<isbn>\d+)")
def book_by_isbn_details(req, isbn):
    return book_details(req, book_by_isbn(isbn)[0])


# ApiBookService.getBookResult(NoCache): the discovery's books link, books/{market}/{bookid}.
@route("GET", r"/api/books/[^/]+/(?P<book_id>\d+)")
def book_by_id_details(req, book_id):
    return book_details(req, book(book_id))


# BookListApi.fetchBookList: the lists below are the rows' self links and the "show all" lists.
@route("GET", r"/api/booklists/(?P<list_id>\d+)")
def catalogue_list(req, list_id):
    if int(list_id) not in BOOK_LISTS:
        raise ApiError(404, "no book list %s" % list_id)
    title, key = BOOK_LISTS[int(list_id)]
    return book_list(req, sorted(DATA["books"], key=key, reverse=True), title)


@route("GET", r"/api/categories/(?P<category_id>\d+)/books")
def category_list(req, category_id):
    c = category(category_id)
    return book_list(req, sorted(in_category(c), key=lambda b: b["published"], reverse=True), c["name"])


@route("GET", r"/api/contributors/(?P<contributor_id>\d+)/books")
def contributor_list(req, contributor_id):
    c = contributor(contributor_id)
    return book_list(req, sorted(by_contributor(c["id"]), key=lambda b: b["published"], reverse=True), c["name"])


def recommended(req):
    """The books of the categories asked for (all without any), less the user's dislikes."""
    wanted = {int(c) for c in req.query.get("category", [])}
    disliked = {int(d["entityid"]) for d in state(req.user, "dislikes", [])} if req.user else set()
    return [b for b in sorted(DATA["books"], key=lambda b: b["rating"]["average"], reverse=True)
            if (not wanted or wanted & set(b["categories"])) and b["id"] not in disliked]


@route("GET", r"/api/recommendations/books")
def recommended_list(req):
    return book_list(req, recommended(req), "Recommended")


# ---- categories and series --------------------------------------------------------------------

def category_json(req, c):
    """A category (ApiCategory); its page is its dynamic content."""
    return {"id": c["id"], "title": c["name"], "image": req.link("/api/covers/categories/%d.png" % c["id"]),
            "_links": {"self": link(req.link("/api/categories/%d" % c["id"])),
                       "dynamiccontent": link(req.link("/api/categoryviews/%d?offset=0&limit=10" % c["id"])),
                       "books": link(category_books_url(req, c)), "parent": None},
            "_embedded": {"children": []}}


# CategoryApi.fetchMainCategories (the categories tab) and fetchCategories (a CategoryList row).
@route("GET", r"/api/categories")
def categories(req):
    return {"_links": {"self": link(req.link(req.path))},
            "_embedded": {"categories": [category_json(req, c) for c in DATA["categories"]]}}


# CategoryApi.fetchCategory: a category page's header image.
@route("GET", r"/api/categories/(?P<category_id>\d+)")
def one_category(req, category_id):
    return category_json(req, category(category_id))


def follow_links(req, s):
    """The series' follow and unfollow links (answered by userbooks.py)."""
    href = req.link("/api/my/follows/series/%d" % s["id"])
    return {"follow": link(href, "POST"), "unfollow": link(href, "DELETE")}


# SeriesApi.fetchSeries: the series page (SeriesBookListFragment), its parts paged; its image is
# the first part's cover, its authors' books link the first part's first author's.
@route("GET", r"/api/series/(?P<series_id>\d+)")
def one_series(req, series_id):
    s = series(series_id)
    books = parts(s)
    offset, limit, links = paging(req, len(books), 50)
    return {"id": s["id"], "count": len(books), "name": s["name"], "image": cover_url(req, books[0]),
            "description": s["description"],
            "_links": dict(follow_links(req, s), self=links["self"], next=links.get("next"), previous=links.get("prev"),
                           authorsbooks=link(contributor_books_url(req, books[0]["authors"][0]))),
            "_embedded": {"parts": [{"partnumber": b["series"]["part"], "_links": {"self": link(book_url(req, b))},
                                     "_embedded": {"book": book_lite(req, b)}} for b in page(books, offset, limit)]}}


# PromoApi.fetchSeriesPromo: a SeriesPromo row.
@route("GET", r"/api/promos/series/(?P<series_id>\d+)")
def series_promo(req, series_id):
    s = series(series_id)
    books = parts(s)
    authors = [contributor(a)["name"] for a in dict.fromkeys(a for b in books for a in b["authors"])]
    image = cover_url(req, books[0])
    return {"id": s["id"], "title": s["name"], "description": s["description"], "imageUrl": image,
            "_links": {"self": link(req.link(req.path))},
            "_embedded": {"series": {"count": len(books), "id": s["id"], "name": s["name"], "image": image,
                                     "description": s["description"], "authors": authors,
                                     "_links": dict(follow_links(req, s), self=link(series_url(req, s)))}}}


# PromoApi.fetchBookPromo: a BookPromo row.
@route("GET", r"/api/promos/books/(?P<book_id>\d+)")
def book_promo(req, book_id):
    b = book(book_id)
    return {"id": b["id"], "title": b["title"], "description": b["summary"], "_embedded": {"book": book_lite(req, b)}}


# ---- dynamic-content pages --------------------------------------------------------------------

def row(kind, entity_id, kind_type, title, href, count=None):
    """One row of a page (ApiDynamicContentItem); the app loads its content from HREF."""
    return {"id": ROW_BASE[kind] + entity_id, "trackingid": "%s-%d" % (kind, entity_id), "title": title,
            "type": kind_type, "count": count, "rendertype": None, "_links": {"self": link(href)}}


def catalogue_row(req, list_id, kind_type="BookList"):
    return row("booklist", list_id, kind_type, BOOK_LISTS[list_id][0],
               req.link("/api/booklists/%d?offset=0&limit=10" % list_id), len(DATA["books"]))


def category_row(req, c):
    return row("category", c["id"], "BookList", c["name"],
               req.link("/api/categories/%d/books?offset=0&limit=10" % c["id"]), len(in_category(c)))


def contributor_row(req, contributor_id):
    return row("contributor", contributor_id, "BookList", contributor(contributor_id)["name"],
               req.link("/api/contributors/%d/books?offset=0&limit=10" % contributor_id),
               len(by_contributor(contributor_id)))


def series_row(req, s):
    return row("series", s["id"], "SeriesPromo", s["name"], req.link("/api/promos/series/%d" % s["id"]))


def content_page(req, page_id, title, rows):
    """A page of ROWS (ApiDynamicContentList) by the request's offset and limit."""
    offset, limit, links = paging(req, len(rows), 10)
    return {"id": page_id, "count": len(rows), "title": title, "_links": links,
            "_embedded": {"items": page(rows, offset, limit)}}


# DynamicContentApi.fetchContentItemList from HomeFragmentViewModel: the home page's rows. They
# are the catalogue's, alike for every user, so the page answers without a token too.
@route("GET", r"/api/my/views/home")
def home(req):
    favourite = max(DATA["books"], key=lambda b: b["rating"]["average"])
    rows = ([catalogue_row(req, 2)] + [series_row(req, s) for s in DATA["series"]]
            + [category_row(req, c) for c in DATA["categories"]]
            + [row("seeds", 0, "SeededRecommendation", "Find a book by category",
                   req.link("/api/recommendations/seeds")),
               catalogue_row(req, 1, "BookTopList"),
               row("promo", favourite["id"], "BookPromo", favourite["title"],
                   req.link("/api/promos/books/%d" % favourite["id"])),
               row("categories", 0, "CategoryList", "Categories", req.link("/api/categories"),
                   len(DATA["categories"]))])
    return content_page(req, 1, "Home", rows)


# A category's page: its books, its series, then each of its authors' books. It opens from a
# category (its dynamiccontent link) and from a book's genre; each is an inspiration tab.
@route("GET", r"/api/categoryviews/(?P<category_id>\d+)")
def category_page(req, category_id):
    c = category(category_id)
    books = in_category(c)
    series_ids = dict.fromkeys(b["series"]["id"] for b in books if b["series"])
    authors = dict.fromkeys(a for b in books for a in b["authors"])
    rows = ([category_row(req, c)] + [series_row(req, series(s)) for s in series_ids]
            + [contributor_row(req, a) for a in authors])
    return content_page(req, 100 + c["id"], c["name"], rows)


# A book's related rows (its bookappviewurl, and its nextcontent page after the last chapter):
# its series, its authors' and narrators' books, its categories' books.
@route("GET", r"/api/bookviews/(?P<book_id>\d+)")
def book_page(req, book_id):
    b = book(book_id)
    rows = ([series_row(req, series(b["series"]["id"]))] if b["series"] else [])
    rows += [contributor_row(req, c) for c in b["authors"] + b["narrators"]]
    rows += [category_row(req, category(c)) for c in b["categories"]]
    return content_page(req, 1000 + b["id"], b["title"], rows)


# The recommendations link of the seeds (userbooks.py) with the categories picked, e.g.
# ?category=1&category=2: a row of recommended books for each (FindABookActivity).
@route("GET", r"/api/recommendations/view")
def recommendations_page(req):
    rows = []
    for c in map(category, req.query.get("category", [])):
        href = req.link("/api/recommendations/books?" + urlencode({"category": c["id"], "offset": 0, "limit": 10}))
        rows.append(row("recommended", c["id"], "BookList", c["name"], href))
    return content_page(req, 2, "Recommended", rows)


# DynamicContentApi.fetchInspirationViewList: the inspiration tabs, one for each category.
@route("GET", r"/api/views")
def inspiration_views(req):
    views = [{"id": c["id"], "title": c["name"], "trackingid": "category-%d" % c["id"], "count": len(in_category(c)),
              "_links": {"self": link(req.link("/api/categoryviews/%d?offset=0&limit=10" % c["id"]))}}
             for c in DATA["categories"]]
    return {"count": len(views), "client": req.q("client", ""), "_links": {"self": link(req.link(req.path))},
            "_embedded": {"views": views}}


# ---- covers -----------------------------------------------------------------------------------

def png(rgb, size=256):
    """A SIZE x SIZE PNG of one colour."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = (b"\x00" + bytes(rgb) * size) * size
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def rgb(color):
    return tuple(int(color[i:i + 2], 16) for i in (1, 3, 5))


# A book's cover: its first category's colour, lighter for each book before it in that category.
@route("GET", r"/api/covers/(?P<book_id>\d+)\.png")
def book_cover(req, book_id):
    b = book(book_id)
    c = category(b["categories"][0])
    shade = in_category(c).index(b) / 4
    color = tuple(int(v + (255 - v) * shade) for v in rgb(c["color"]))
    return Response(200, png(color), "image/png")


@route("GET", r"/api/covers/categories/(?P<category_id>\d+)\.png")
def category_cover(req, category_id):
    return Response(200, png(rgb(category(category_id)["color"])), "image/png")


# ---- discovery --------------------------------------------------------------------------------

# DiscoveryApi.getDiscovery (HomeViewModel.checkSession): the market and the link templates, on
# the paths of DiscoveryRepository's defaults.
@route("GET", r"/api/discovery")
def discovery(req):
    m = DATA["market"]
    languages = dict.fromkeys([m["language"]] + [b["language"] for b in DATA["books"]])
    templates = {
        "reviews": "/api/reviews/%s/book/{bookid}?offset={offset}&limit={limit}" % COUNTRY,
        "swift-reviews": "/api/swift-reviews/categories/{bookid}",
        "search-suggestions": "/api/suggest?query={query}&market=%s" % COUNTRY,
        "books": "/api/books/%s/{bookid}" % COUNTRY,
        "search-view": "/api/searchview/%s?offset={offset}&limit={limit}" % COUNTRY,
        "app-search-books": "/api/tabsearch/books?query={query}&market=%s&offset={offset}&limit={limit}" % COUNTRY,
        "app-search-authors": "/api/tabsearch/authors?query={query}&market=%s&offset={offset}&limit={limit}" % COUNTRY,
        "app-search-narrators": "/api/tabsearch/narrators?query={query}&market=%s&offset={offset}&limit={limit}" % COUNTRY,
        "app-search-suggestions": "/api/tabsearch/suggest?query={query}&market=%s" % COUNTRY,
        "reviews-my-upvotes": "/api/my/reviews/upvotes/{bookid}",
        "recommendations-input": "/api/recommendations/seeds",
        "chapters": "/api/content/{isbn}/chapters",
        "contributors": "/api/contributors/{id}",
        "books-by-badges": "/api/tabsearch/books?badgeid={badgeId}&offset=0&limit=50",
    }
    return {"marketsettings": {"country": COUNTRY, "blockedappfeatures": [],
                               "languages": [{"language": l, "languagecode": l, "preselected": l == m["language"],
                                              "default": l == m["language"]} for l in languages],
                               "weblinks": m.get("weblinks", {}), "emails": {}, "reviewreportreasons": m.get("reviewreportreasons", []),
                               "bookreportreasons": m.get("bookreportreasons", []),
                               "translations": [], "createaccounttermskey": None},
            "_links": {name: link(req.link(path)) for name, path in templates.items()}}
