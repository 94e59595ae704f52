"""Part of the API stand-in in stubs/api: search, on the paths of the search host's link templates.

Suggestions as the query is typed, the search that a suggestion's link opens (its books and the
author and narrator facets), the books, authors and narrators tabs. Books come in catalogue.py's
list shape, and a contributor's books link leads to catalogue.py's list.

A query matches book titles and contributor names without regard to case: each of its words must
occur in the text, and a match at the start of the text or of a word ranks first.
"""
from urllib.parse import urlencode

from catalogue import book_list, contributor_books_url, link, paging
from server import DATA, contributor, page, route


def query_words(req):
    return req.q("query", "").lower().split()


def score(text, words):
    """How well TEXT matches the query words: 0 when one is missing; the whole query scores 3 at
    the start of TEXT, 2 at the start of a word, 1 elsewhere; words apart score 0.5."""
    text = text.lower()
    if not words or not all(w in text for w in words):
        return 0
    query = " ".join(words)
    if text.startswith(query):
        return 3
    if (" " + query) in text:
        return 2
    return 1 if query in text else 0.5


def url(req, path, **params):
    """A link on the asked host to PATH with the request's query, PARAMS replacing their keys."""
    query = {k: v for k, v in req.query.items() if k not in params}
    query.update({k: [str(v)] for k, v in params.items()})
    return req.link(path) + "?" + urlencode(query, doseq=True)


def found_books(req):
    """The books whose title or a contributor's name matches the query, best first."""
    words = query_words(req)
    ranked = []
    for b in DATA["books"]:
        names = [contributor(c)["name"] for c in b["authors"] + b["narrators"]]
        best = max(score(t, words) for t in [b["title"]] + names)
        if best:
            ranked.append((-best, b["title"], b))
    return [b for _, _, b in sorted(ranked, key=lambda r: r[:2])]


def facets(req, books, key):
    """The contributors of BOOKS under KEY ('authors' or 'narrators'), most books first."""
    counts = {}
    for b in books:
        for c in b[key]:
            counts[c] = counts.get(c, 0) + 1
    order = sorted(counts, key=lambda c: (-counts[c], contributor(c)["name"]))
    return [{"value": contributor(c)["name"], "_links": {"booksurl": link(contributor_books_url(req, c))}}
            for c in order]


# SearchSuggestionsApi.searchSuggestions: the discovery's app-search-suggestions link.
@route("GET", r"/api/tabsearch/suggest")
def suggestions(req):
    words = query_words(req)
    found = [(score(b["title"], words), "BookTitle", b["title"]) for b in DATA["books"]]
    found += [(score(c["name"], words), c["role"].capitalize(), c["name"]) for c in DATA["contributors"]]
    found = sorted((f for f in found if f[0]), key=lambda f: (-f[0], f[2]))
    query = " ".join(words)
    items = []
    for s, kind, value in page(found, req.qint("offset", 0), req.qint("limit", 10)):
        at = value.lower().find(query)
        highlight = value if at < 0 else "%s<em>%s</em>%s" % (value[:at], value[at:at + len(query)], value[at + len(query):])
        items.append({"value": value, "type": kind, "score": s, "highlight": highlight,
                      "_links": {"search": link(url(req, "/api/tabsearch", query=value, offset=0, limit=20))}})
    return {"count": len(found), "suggestions": items}


# SearchApi.searchSuggestionByUrl: a suggestion's search link (and a search sample's tabsearch link).
@route("GET", r"/api/tabsearch")
def faceted_search(req):
    books = found_books(req)
    return {"count": len(books),
            "facets": {"author": facets(req, books, "authors"), "narrator": facets(req, books, "narrators")},
            "books": book_list(req, books, None, "/api/tabsearch/books")}


# SearchApi.searchBooksByUrl: the books tab (app-search-books) and its next links.
@route("GET", r"/api/tabsearch/books")
def search_books(req):
    return book_list(req, found_books(req), None)


# SearchApi.searchContributorByUrl: the authors and narrators tabs and their next links.
@route("GET", r"/api/tabsearch/(?P<kind>authors|narrators)")
def search_contributors(req, kind):
    words = query_words(req)
    ranked = sorted((-score(c["name"], words), c["name"], c["id"]) for c in DATA["contributors"]
                    if c["role"] + "s" == kind and score(c["name"], words))
    offset, limit, links = paging(req, len(ranked), 20)
    return {"_embedded": {"contributors": [
                {"id": c, "name": name, "_links": {"books": link(contributor_books_url(req, c))}}
                for _, name, c in page(ranked, offset, limit)]},
            "_links": links, "count": len(ranked), "iscapped": False}

