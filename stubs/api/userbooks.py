"""Part of the API stand-in in stubs/api: the signed-in user's books and opinions.

Saved, marked-as-read and finished books, book and narration ratings, series follows, reviews
with their upvotes and reports, error reports on books, recommendation seeds and dislikes. What
a user changes is kept per user (server.state) while the server runs; reviews, their upvotes and
reports are shared by all users, starting from data.json's reviews.
"""
from server import route, Response, ApiError, DATA, require_user, state, book, book_by_isbn, page, \
    now_iso, user_by_id

# Every review: data.json's, then those that users write; upvoters and reports by user id.
REVIEWS = [dict(r, id=str(r["id"]), title=None, upvoters=set(), reports={}) for r in DATA["reviews"]]
BOOK_REPORTS = []  # error reports on books, with the reporting user's id (None when signed out)


def ok():
    # The app's FetchResult<Unit> calls take a 204 (no body) as a failure: answer 200.
    return Response(200)


def link(req, offset, limit):
    return {"href": req.link("%s?offset=%d&limit=%d" % (req.path, offset, limit)), "method": "GET"}


def listing(req, key, items):
    """A HAL page of ITEMS by the offset and limit asked, with self/next/prev links."""
    offset, limit = req.qint("offset", 0), req.qint("limit", 50)
    links = {"self": link(req, offset, limit)}
    if offset + limit < len(items):
        links["next"] = link(req, offset + limit, limit)
    if offset > 0:
        links["prev"] = link(req, max(0, offset - limit), limit)
    return {"count": len(items), "_links": links, "_embedded": {key: page(items, offset, limit)}}


def book_id(value):
    """The id of a catalogue book (404 when there is none)."""
    return book(value)["id"]


def rating_value(body):
    value = body.get("rating")
    if not isinstance(value, int) or not 1 <= value <= 5:
        raise ApiError(400, "rating must be 1 to 5")
    return value


def ratings(user):
    # A user's data.json reviews carry the book ratings that the user starts with.
    own = {r["book"]: r["rating"] for r in DATA["reviews"] if r["user"] == user["id"]}
    return state(user, "ratings", own)


# ---- my books: saved, marked as read, finished ----------------------------------------------

def saved(user):
    # A profile's data.json entry may list the books that it has saved ("saved").
    return state(user, "saved", {b: now_iso() for b in user.get("saved", [])})


@route("GET", r"/api/my/books/saved")
def saved_books(req):
    mine = saved(require_user(req))
    return listing(req, "savedBooks", [{"bookid": b, "date": d} for b, d in mine.items()])


@route("POST", r"/api/my/books/saved/(?P<bid>\d+)")
def save_book(req, bid):
    saved(require_user(req)).setdefault(book_id(bid), now_iso())
    return ok()


@route("DELETE", r"/api/my/books/saved/(?P<bid>\d+)")
def unsave_book(req, bid):
    saved(require_user(req)).pop(int(bid), None)
    return ok()


@route("GET", r"/api/my/books/markedasread")
def read_books(req):
    read = state(require_user(req), "read", [])
    return listing(req, "readBooks", [{"bookId": b} for b in read])


@route("POST", r"/api/my/books/markedasread/(?P<bid>\d+)")
def mark_read(req, bid):
    read = state(require_user(req), "read", [])
    if book_id(bid) not in read:
        read.append(int(bid))
    return ok()


@route("DELETE", r"/api/my/books/markedasread/(?P<bid>\d+)")
def unmark_read(req, bid):
    read = state(require_user(req), "read", [])
    if int(bid) in read:
        read.remove(int(bid))
    return ok()


@route("GET", r"/api/my/books/finished")
def finished_books(req):
    finished = state(require_user(req), "finished", {})
    return listing(req, "books", [{"bookId": b, "finishedDate": d} for b, d in finished.items()])


@route("POST", r"/api/my/books/finished/(?P<bid>\d+)")
def finish_book(req, bid):
    """Ends the book's active bookmark; with "hidden" true (moved to history) the book is also
    finished now; false (removed from my books) keeps it out of the history."""
    user, bid = require_user(req), book_id(bid)
    hidden = req.json().get("hidden")
    if not isinstance(hidden, bool):
        raise ApiError(400, "hidden must be true or false")
    # when it ended: the active bookmarks leave out a book whose bookmark is older
    state(user, "ended", {})[bid] = now_iso()
    if hidden:
        state(user, "finished", {})[bid] = now_iso()
    return ok()


@route("DELETE", r"/api/my/books/finished/(?P<bid>\d+)")
def unfinish_book(req, bid):
    """Takes the book out of the history (finished undone)."""
    state(require_user(req), "finished", {}).pop(int(bid), None)
    return ok()


# ---- ratings ---------------------------------------------------------------------------------

@route("GET", r"/api/my/books/ratings")
def book_ratings(req):
    mine = ratings(require_user(req))
    return listing(req, "ratings", [{"bookId": b, "rating": r} for b, r in mine.items()])


@route("POST", r"/api/my/books/ratings")
def rate_book(req):
    user, body = require_user(req), req.json()
    ratings(user)[book_id(body.get("bookId"))] = rating_value(body)
    return ok()


@route("DELETE", r"/api/my/books/ratings/(?P<bid>\d+)")
def unrate_book(req, bid):
    ratings(require_user(req)).pop(int(bid), None)
    return ok()


@route("GET", r"/api/my/narratingratings")
def narration_ratings(req):
    mine = state(require_user(req), "narration", {})
    return listing(req, "ratings", [{"bookId": b, "rating": r} for b, r in mine.items()])


@route("POST", r"/api/my/narratingratings")
def rate_narration(req):
    user, body = require_user(req), req.json()
    rated = book(body.get("bookId"))
    if not rated["narrators"]:
        raise ApiError(400, "book %s has no narrator" % rated["id"])
    state(user, "narration", {})[rated["id"]] = rating_value(body)
    return ok()


@route("DELETE", r"/api/my/narratingratings/(?P<bid>\d+)")
def unrate_narration(req, bid):
    state(require_user(req), "narration", {}).pop(int(bid), None)
    return ok()


# ---- follows (the links in the series answers lead here) -------------------------------------

@route("GET", r"/api/my/follows")
def follows(req):
    return listing(req, "follows", state(require_user(req), "follows", []))


def series_by_id(series_id):
    found = next((s for s in DATA["series"] if str(s["id"]) == series_id), None)
    if found is None:
        raise ApiError(404, "no series %s" % series_id)
    return found


@route("POST", r"/api/my/follows/series/(?P<series_id>\d+)")
def follow_series(req, series_id):
    mine, series = state(require_user(req), "follows", []), series_by_id(series_id)
    if not any(f["entitytype"] == "series" and f["entityid"] == series["id"] for f in mine):
        mine.append({"entityid": series["id"], "entitytype": "series", "entityname": series["name"]})
    return ok()


@route("DELETE", r"/api/my/follows/series/(?P<series_id>\d+)")
def unfollow_series(req, series_id):
    mine = state(require_user(req), "follows", [])
    mine[:] = [f for f in mine if not (f["entitytype"] == "series" and f["entityid"] == int(series_id))]
    return ok()


# ---- reviews ---------------------------------------------------------------------------------

def api_review(r):
    """A review as the app's ApiReview; a user's review shows that user's current ratings."""
    author = user_by_id(r["user"])
    return {"id": r["id"], "bookid": r["book"], "reviewername": r["name"], "reviewtext": r["text"],
            "title": r["title"], "createdat": r["created"], "upvotecount": len(r["upvoters"]),
            "bookrating": ratings(author).get(r["book"]) if author else r["rating"],
            "narrationrating": state(author, "narration", {}).get(r["book"]) if author else None,
            "swiftreviews": None}


def review_by_id(review_id):
    found = next((r for r in REVIEWS if r["id"] == review_id), None)
    if found is None:
        raise ApiError(404, "no review %s" % review_id)
    return found


def my_review(user, bid):
    return next((r for r in REVIEWS if r["user"] == user["id"] and r["book"] == bid), None)


@route("GET", r"/api/reviews/[^/]+/book/(?P<bid>\d+)")
def book_reviews(req, bid):
    """A book's reviews, newest first (the discovery answer's "reviews" link)."""
    bid = book_id(bid)
    found = sorted((r for r in REVIEWS if r["book"] == bid), key=lambda r: r["created"], reverse=True)
    return listing(req, "reviews", [api_review(r) for r in found])


@route("GET", r"/api/my/reviews/books")
def my_review_books(req):
    user = require_user(req)
    return listing(req, "bookids", [r["book"] for r in REVIEWS if r["user"] == user["id"]])


@route("GET", r"/api/my/reviews/book/(?P<bid>\d+)")
def my_review_for_book(req, bid):
    found = my_review(require_user(req), book_id(bid))
    return {"review": api_review(found) if found else None}


@route("POST", r"/api/my/reviews")
def write_review(req):
    """Writes the user's review of a book; a second one replaces the first (an edit)."""
    user, body = require_user(req), req.json()
    bid, text = book_id(body.get("bookid")), (body.get("reviewtext") or "").strip()
    if not (text and body.get("id") and body.get("reviewername")):
        raise ApiError(400, "id, reviewername and reviewtext are required")
    review = my_review(user, bid)
    if review is None:
        review = {"user": user["id"], "book": bid, "rating": None, "upvoters": set(), "reports": {}}
        REVIEWS.append(review)
    review.update(id=str(body["id"]), name=body["reviewername"], text=text, title=body.get("title"),
                  created=now_iso())
    return ok()


@route("DELETE", r"/api/my/reviews/(?P<review_id>[^/]+)")
def delete_review(req, review_id):
    review = review_by_id(review_id)
    if review["user"] != require_user(req)["id"]:
        raise ApiError(403, "not your review")
    REVIEWS.remove(review)
    return ok()


@route("GET", r"/api/my/reviews/upvotes/(?P<bid>\d+)")
def my_upvotes(req, bid):
    """The user's upvotes among a book's reviews (the discovery answer's "reviews-my-upvotes")."""
    user, bid = require_user(req), book_id(bid)
    found = [{"reviewid": r["id"]} for r in REVIEWS if r["book"] == bid and user["id"] in r["upvoters"]]
    return listing(req, "upvotes", found)


@route("POST", r"/api/my/reviews/upvotes/(?P<review_id>[^/]+)")
def upvote(req, review_id):
    review_by_id(review_id)["upvoters"].add(require_user(req)["id"])
    return ok()


@route("DELETE", r"/api/my/reviews/upvotes/(?P<review_id>[^/]+)")
def remove_upvote(req, review_id):
    review_by_id(review_id)["upvoters"].discard(require_user(req)["id"])
    return ok()


def reason(body, kind):
    """The body's ReasonKey, one of the market's report reasons of that kind."""
    key = body.get("ReasonKey")
    if key not in [r["reasonkey"] for r in DATA["market"][kind]]:
        raise ApiError(400, "unknown reason %s" % key)
    return key


@route("POST", r"/api/reviews/(?P<review_id>[^/]+)/reports")
def report_review(req, review_id):
    user, review = require_user(req), review_by_id(review_id)
    review["reports"][user["id"]] = reason(req.json(), "reviewreportreasons")
    return ok()


@route("POST", r"/api/bookreports")
def report_book(req):
    """An error report on a book's edition; the app may send it signed out."""
    body = req.json()
    reported, _ = book_by_isbn(body.get("Isbn"))
    BOOK_REPORTS.append({"book": reported["id"], "isbn": body["Isbn"],
                         "reason": reason(body, "bookreportreasons"), "description": body.get("Description"),
                         "format": body.get("Format"), "progress": body.get("Progress"),
                         "user": req.user["id"] if req.user else None, "created": now_iso()})
    return ok()


# ---- recommendations -------------------------------------------------------------------------

@route("POST", r"/api/my/recommendations/dislike")
def dislike(req):
    """A recommended book that the user hides; the catalogue leaves these out of recommendations."""
    user, body = require_user(req), req.json()
    if body.get("entitytype") != "book":
        raise ApiError(400, "unknown entitytype %s" % body.get("entitytype"))
    entity = {"entityid": str(book_id(body.get("entityid"))), "entitytype": "book"}
    disliked = state(user, "dislikes", [])
    if entity not in disliked:
        disliked.append(entity)
    return ok()


@route("GET", r"/api/recommendations/seeds")
def seeds(req):
    """The categories to pick from for recommendations, those of the user's own books first."""
    interest = {}
    if req.user:
        u = req.user
        for b in set(saved(u)) | set(state(u, "finished", {})) | set(ratings(u)):
            for c in book(b)["categories"]:
                interest[c] = interest.get(c, 0) + 1
    ordered = sorted(DATA["categories"], key=lambda c: -interest.get(c["id"], 0))
    return {"seeds": [{"parameterkey": "category", "parametervalue": str(c["id"]), "title": c["name"]}
                      for c in ordered],
            "_links": {"recommendationsview": {"href": req.link("/api/recommendations/view"),
                                               "method": "GET"}}}
