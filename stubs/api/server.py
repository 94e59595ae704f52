#!/usr/bin/env python3
"""A stand-in for the app's backend (the API, its search and status hosts), which can't be had.

A small working replacement on this machine: it answers the routes that the app's Retrofit
interfaces call, from the catalogue and users in data.json, keeping what each user changes in
memory while it runs. The route groups stand beside this file (catalogue.py, search.py,
userbooks.py, player.py, account.py); each registers its routes with @route.

    python3 stubs/api/server.py [--port N] [--cert PEM --key PEM]

With a certificate it answers TLS (the start makes one for the code's own host names); every
host name is answered alike, and the links in its answers name the host that was asked.
"""
import argparse
import importlib
import json
import os
import re
import secrets
import ssl
import sys
import threading
import time
import traceback
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
GROUPS = ("catalogue", "search", "userbooks", "player", "account")

with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

ROUTES = []            # (method, compiled path pattern, handler), in registration order
LOCK = threading.Lock()  # handlers run one at a time: the state below needs no other guard
TOKENS = {}            # access token -> (user id, id of the profile it was issued for)
REFRESH = {}           # refresh token -> (user id, profile id)
STATE = {}             # user or profile id -> {name: value}: what a user changed while the server runs
SCHEME = ["http"]      # "https" once serve() answers TLS


class ApiError(Exception):
    def __init__(self, status, message=None):
        super().__init__(message or str(status))
        self.status = status
        self.message = message


class Response:
    """An answer other than JSON 200: a status, and a body of JSON (dict/list), bytes or none."""

    def __init__(self, status=200, body=None, content_type=None, headers=None):
        self.status = status
        self.body = body
        self.content_type = content_type
        self.headers = headers or {}


def route(method, pattern):
    """Registers a handler for METHOD and a path pattern (a regex that must match the whole path,
    its named groups handed on as keyword arguments). The handler takes the Request and returns a
    dict or list (JSON 200), a Response, or None (an empty 200); it may raise ApiError."""
    def register(handler):
        ROUTES.append((method, re.compile(pattern), handler))
        return handler
    return register


class Request:
    def __init__(self, method, target, headers, body, host):
        parts = urlsplit(target)
        self.method = method
        self.path = parts.path
        self.query = parse_qs(parts.query, keep_blank_values=True)
        self.headers = headers
        self.body = body
        self.host = host
        self.base = SCHEME[0] + "://" + host
        auth = headers.get("Authorization", "")
        token = auth[len("Bearer "):] if auth.startswith("Bearer ") else None
        self.user = as_profile(*TOKENS[token]) if token in TOKENS else None

    def q(self, name, default=None):
        """The first value of a query parameter."""
        values = self.query.get(name)
        return values[0] if values else default

    def qint(self, name, default):
        value = self.q(name)
        return int(value) if value not in (None, "") else default

    def json(self):
        return json.loads(self.body) if self.body else {}

    def form(self):
        """A form-encoded body, first value of each field."""
        return {k: v[0] for k, v in parse_qs(self.body.decode("utf-8"), keep_blank_values=True).items()}

    def link(self, path):
        """An absolute link on the host that was asked: link('/api/v2/books/1')."""
        return self.base + path


# ---- data and state -------------------------------------------------------------------------

def user_by_id(user_id):
    return next((u for u in DATA["users"] if u["id"] == user_id), None)


def as_profile(user_id, profile_id):
    """The user as one of its profiles: the user itself for its primary profile (the user's id),
    else the user with the profile's entry of data.json's "profiles" over it and "account" the
    user; what a user changes is kept by the profile's id, so each profile has its own books."""
    user = user_by_id(user_id)
    profile = next((p for p in user.get("profiles", []) if p["id"] == profile_id), None)
    return dict(user, **profile, account=user) if profile else user


def require_user(req):
    """The signed-in user of the request; 401 without a valid token."""
    if req.user is None:
        raise ApiError(401, "unauthorized")
    return req.user


def issue_tokens(user):
    """A new access token and refresh token for the user (a profile, see as_profile); later calls
    carry the access token."""
    access, refresh = secrets.token_hex(16), secrets.token_hex(16)
    TOKENS[access] = REFRESH[refresh] = (user.get("account", user)["id"], user["id"])
    return access, refresh


def state(user, name, default):
    """The user's value kept under NAME, set to DEFAULT (a fresh list or dict) the first time."""
    return STATE.setdefault(user["id"], {}).setdefault(name, default)


def book(book_id):
    """The catalogue book with that id; 404 when there is none."""
    found = next((b for b in DATA["books"] if str(b["id"]) == str(book_id)), None)
    if found is None:
        raise ApiError(404, "no book %s" % book_id)
    return found


def book_by_isbn(isbn):
    """The book and its edition format ('abook' or 'ebook') that the ISBN names; 404 when none."""
    for b in DATA["books"]:
        for fmt in ("abook", "ebook"):
            if b.get(fmt) and b[fmt]["isbn"] == str(isbn):
                return b, fmt
    raise ApiError(404, "no edition %s" % isbn)


def contributor(contributor_id):
    found = next((c for c in DATA["contributors"] if str(c["id"]) == str(contributor_id)), None)
    if found is None:
        raise ApiError(404, "no contributor %s" % contributor_id)
    return found


def page(items, offset, limit):
    """The slice of ITEMS from OFFSET, at most LIMIT long."""
    return items[offset:offset + limit]


def now_iso():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


# ---- HTTP -----------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_any(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        host = self.headers.get("Host") or "localhost"
        status, payload, content_type, headers = self.dispatch(self.command, body, host)
        self.send_response(status)
        for k, v in headers.items():
            self.send_header(k, v)
        if payload is None:
            self.send_header("Content-Length", "0")
            self.end_headers()
            return
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(payload)

    def dispatch(self, method, body, host):
        path = urlsplit(self.path).path
        for m, pattern, handler in ROUTES:
            match = pattern.fullmatch(path)
            if match and (m == method or (m == "GET" and method == "HEAD")):
                break
        else:
            log("NO ROUTE %s %s" % (method, self.path))
            return 404, json.dumps({"Message": "no route"}).encode(), "application/json", {}
        try:
            with LOCK:
                req = Request(method, self.path, self.headers, body, host)
                result = handler(req, **match.groupdict())
        except ApiError as e:
            return e.status, json.dumps({"Message": e.message}).encode(), "application/json", {}
        except Exception:
            traceback.print_exc()
            return 500, json.dumps({"Message": "error"}).encode(), "application/json", {}
        if not isinstance(result, Response):
            result = Response(200, result)
        if result.body is None:  # an empty 200: the app's Unit calls take a 204 for a failure
            return result.status, None, None, result.headers
        if isinstance(result.body, (bytes, bytearray)):
            return result.status, bytes(result.body), result.content_type or "application/octet-stream", result.headers
        return result.status, json.dumps(result.body).encode(), result.content_type or "application/json", result.headers

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_HEAD = handle_any

    def log_request(self, code="-", size="-"):
        log("%s %s %s %s" % (code, self.command, self.headers.get("Host"), self.path))

    def log_message(self, fmt, *args):
        pass


def log(line):
    sys.stderr.write("%s %s\n" % (time.strftime("%H:%M:%S"), line))
    sys.stderr.flush()


def load_groups():
    sys.path.insert(0, HERE)
    for name in GROUPS:
        if os.path.exists(os.path.join(HERE, name + ".py")):
            importlib.import_module(name)


def serve(port, cert=None, key=None):
    load_groups()
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    if cert:
        context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        context.load_cert_chain(cert, key)
        # the handshake runs in each connection's own thread, on its first read
        server.socket = context.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
        SCHEME[0] = "https"
    log("API stand-in on port %d (%d routes)" % (port, len(ROUTES)))
    server.serve_forever()


def main():
    args = argparse.ArgumentParser()
    args.add_argument("--port", type=int, default=443)  # without --cert: plain HTTP
    args.add_argument("--cert")
    args.add_argument("--key")
    a = args.parse_args()
    serve(a.port, a.cert, a.key)


if __name__ == "__main__":
    # The groups import this file as the module "server": run that one, so that they share its
    # routes and state.
    sys.path.insert(0, HERE)
    importlib.import_module("server").main()
