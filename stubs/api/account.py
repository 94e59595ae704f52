"""Part of the API stand-in in stubs/api: sign-in and the account.

Login, token refresh and profile switch (token answers), sign-up, the login-link, magic-link and
forgot-password requests, the user with its subscription, profiles, push settings and device
tokens, consumption, and the client version, server time and status checks.
Calls that the app reads as FetchResult<Unit> get 200 with no body: a 204 reads as a failure there.
"""
import secrets
from datetime import datetime, timezone
from urllib.parse import unquote

from server import (ApiError, DATA, REFRESH, STATE, Response, as_profile, issue_tokens, log, now_iso,
                    require_user, route, state, user_by_id)

# The consents that sign-up asks for (the form shows a box for email advertising).
CONSENTS = [{"key": "emailadvertising", "defaultValue": False, "hidden": False}]

# The push settings' wire names; all are off until the user turns them on.
PUSH_SETTINGS = ("upcomingebookspush", "upcomingaudiobookspush", "seriesebookspush",
                 "seriesaudiobookspush", "contributorsebookspush", "contributorsaudiobookspush",
                 "marketingpush", "recommendationspush", "bookbeatinfopush")

AVATARS = ("orange", "purple", "red", "gray", "blue", "green")

# The numeric code (ISO 3166) of the market's country, which the consents answer names it by.
COUNTRY_NUMBERS = {"se": 752}

MAGIC_TOKENS = {}  # a mailed login link's one-time token -> user id


def body(req, kind=dict):
    """The request's JSON body, which must be a KIND (an object unless told); 400 otherwise."""
    try:
        data = req.json()
    except ValueError:
        data = None
    if not isinstance(data, kind):
        raise ApiError(400, "bad body")
    return data


def user_by_email(email):
    email = email.strip().lower() if isinstance(email, str) else None
    return next((u for u in DATA["users"] if u["email"].lower() == email), None)


def valid_email(email):
    name, _, domain = email.partition("@") if isinstance(email, str) else ("", "", "")
    return bool(name) and "." in domain and " " not in email


def tokens(user):
    """The ApiTokenResponse of a new token pair."""
    access, refresh = issue_tokens(user)
    return {"refreshtoken": refresh, "token": access}


def names(user):
    first, _, last = user["name"].partition(" ")
    return first, last


def listened_minutes(user):
    """The minutes the user has listened while the server runs (the player group counts seconds)."""
    return state(user, "consumption", {"seconds": 0})["seconds"] // 60


def next_period():
    """The start of the next listening period: the first of next month."""
    now = datetime.now(timezone.utc)
    year, month = (now.year + 1, 1) if now.month == 12 else (now.year, now.month + 1)
    return "%04d-%02d-01T00:00:00.000Z" % (year, month)


def subscription_info(user):
    """The user's ApiSubscriptionInfo, or None for an account that never had a subscription."""
    sub = user.get("subscription")
    if sub is None:
        return None
    limited = sub["active"] and not sub["unlimited"]
    left = max(0, sub["hourlimit"] * 60 - listened_minutes(user)) if limited else None
    return {
        "validsubscription": sub["active"],
        "subscriptionvalidto": sub["paiduntil"],
        "listeningcapreached": limited and left == 0,
        "minutesleft": left,
        "nextperiodstarts": next_period() if sub["active"] else None,
        "cancelled": not sub["active"],
    }


def account_profiles(user):
    """The account's profiles: the primary one (the user's id and first name), then data.json's
    other "profiles" ({"id", "name"}); the current one is the last switched to, else the primary.
    All are active while the subscription is."""
    user = user.get("account", user)
    current = state(user, "profile", user["id"])
    return [{
        "id": p["id"],
        "name": p["name"],
        "isactive": bool(user.get("subscription", {}).get("active")),
        "isprimary": p["id"] == user["id"],
        "iscurrent": p["id"] == current,
        "icon": {"id": "avatar_" + AVATARS[p["id"] % len(AVATARS)]},
    } for p in [{"id": user["id"], "name": names(user)[0]}] + user.get("profiles", [])]


# ---- sign-in -------------------------------------------------------------------------------

@route("POST", r"/api/login")
def login(req):
    """AuthApi.loginWithEmail: a wrong email or password is 401, which LoginViewModel shows as
    failed login."""
    data = body(req)
    user = user_by_email(data.get("username"))
    if user is None or data.get("password") != user["password"]:
        raise ApiError(401, "invalid_credentials")
    sign_in_device(req, user)
    STATE.setdefault(user["id"], {})["profile"] = user["id"]
    return tokens(user)


def sign_in_device(req, user):
    """The device (its bb-device header) joins the user's signed-in devices, which start as
    data.json's "devices"; a new one past the user's "devicelimit" is refused (403)."""
    devices, device = state(user, "devices", list(user.get("devices", []))), req.headers.get("bb-device")
    if device not in devices:
        if len(devices) >= user.get("devicelimit", len(devices) + 1):
            raise ApiError(403, "device_limit_reached")
        devices.append(device)


@route("POST", r"/api/login/refresh")
def refresh(req):
    """AuthApi.refreshToken: the refresh token is used up; an unknown one is 401 (the app logs out)."""
    ids = REFRESH.pop(body(req).get("refreshtoken"), None)
    if ids is None:
        raise ApiError(401, "invalid_refresh_token")
    return tokens(as_profile(*ids))


@route("POST", r"/api/my/profiles/(?P<profile_id>\d+)/switch")
def switch_profile(req, profile_id):
    """AuthApi.switchProfile: new tokens, with that one of the user's profiles current; the calls
    that carry them are that profile's."""
    user = require_user(req)
    user = user.get("account", user)
    if int(profile_id) not in [p["id"] for p in account_profiles(user)]:
        raise ApiError(404, "no profile %s" % profile_id)
    STATE[user["id"]]["profile"] = int(profile_id)
    return tokens(as_profile(user["id"], int(profile_id)))


@route("POST", r"/api/magictoken")
def send_login_link(req):
    """LoginLinkApi.sendLoginLink: "mails" a login link with a one-time token to a known address
    by writing it to the log; the answer doesn't tell whether the address has an account."""
    email = body(req).get("email")
    if not valid_email(email):
        raise ApiError(400, "invalid_email")
    user = user_by_email(email)
    if user is not None:
        token = secrets.token_hex(16)
        MAGIC_TOKENS[token] = user["id"]
        log("MAIL to %s: %s/magiclink?token=%s&source=email"
            % (user["email"], DATA["market"]["weblinks"]["root"], token))
    return Response(200)


@route("POST", r"/api/login/magictoken")
def login_with_magic_token(req):
    """AuthApi.loginWithMagicToken: a mailed link's token logs in once; an unknown or used one is
    401, which LoginViewModel shows as an expired link."""
    user_id = MAGIC_TOKENS.pop(body(req).get("magictoken"), None)
    if user_id is None:
        raise ApiError(401, "invalid_magic_token")
    return tokens(user_by_id(user_id))


@route("POST", r"/api/users/password/forgot")
def forgot_password(req):
    """AuthApi.forgotPassword: mails a reset link; the answer doesn't tell whether the address has
    an account."""
    if not valid_email(body(req).get("email")):
        raise ApiError(400, "invalid_email")
    return Response(200)


@route("POST", r"/api/magiclink")
def magic_link(req):
    """MagicLinkApi.generateMagicLinkResult: the web page URL with a sign-in token for the user."""
    require_user(req)
    url = body(req).get("url")
    if not url:
        raise ApiError(400, "missing url")
    token = secrets.token_hex(16)
    return {"token": token, "magiclink": url + ("&" if "?" in url else "?") + "token=" + token}


# ---- sign-up -------------------------------------------------------------------------------

@route("GET", r"/api/consents")
def consents(req):
    """ConsentsApi.getConsents: what the sign-up form asks."""
    return {"market": COUNTRY_NUMBERS[DATA["market"]["country"]], "consents": CONSENTS}


@route("POST", r"/api/accounts")
def create_account(req):
    """CreateAccountApi.createAccount: a new user without a subscription, signed in at once."""
    data = body(req)
    email = (data.get("Email") or "").strip()
    if not valid_email(email):
        raise ApiError(400, "invalid_email")
    if user_by_email(email) is not None:
        raise ApiError(409, "email_exists")
    first, last, password = data.get("FirstName"), data.get("LastName"), data.get("Password")
    given = data.get("Consents") or []
    if not (first and last and password) or not all(
            isinstance(c, dict) and isinstance(c.get("hasGivenConsent"), bool) for c in given):
        raise ApiError(400, "missing field")
    user = {
        "id": max(u["id"] for u in DATA["users"]) + 1,
        "email": email,
        "password": password,
        "name": "%s %s" % (first, last),
        "consents": {c.get("name"): c["hasGivenConsent"] for c in given},
    }
    DATA["users"].append(user)
    pair = tokens(user)
    account = req.link("/api/users")
    return {
        "email": email, "userid": user["id"], "firstname": first, "lastname": last,
        "displayname": user["name"], "market": DATA["market"]["country"], "iskid": False,
        "_links": {
            "self": {"href": account, "method": "GET"},
            "update": {"href": account, "method": "PUT"},
            "changeEmail": {"href": account, "method": "PUT"},
            "changePassword": {"href": req.link("/api/users/password/forgot"), "method": "POST"},
        },
        "_embedded": {"user": {"refreshtoken": pair["refreshtoken"], "token": pair["token"],
                               "expiresin": 3600}},
    }


@route("POST", r"/api/my/account/signupemail")
def activation_email(req):
    """AccountActivationApi.activateAccount: mails the activation link again (the body is the
    address as a JSON string)."""
    require_user(req)
    if not valid_email(body(req, str)):
        raise ApiError(400, "invalid_email")
    return Response(200)


# ---- the account ---------------------------------------------------------------------------

@route("GET", r"/api/users")
def user(req):
    """UserApi.fetchUser: the signed-in user with its subscription."""
    u = require_user(req)
    first, last = names(u)
    return {
        "email": u["email"], "firstname": first, "lastname": last,
        "market": DATA["market"]["country"], "userid": u["id"], "timestamp": now_iso(),
        "iskid": False, "_embedded": {"subscriptioninfo": subscription_info(u)},
    }


@route("GET", r"/api/my/profiles")
def profiles(req):
    """ProfileApi.fetchProfiles."""
    return {"_embedded": {"profiles": account_profiles(require_user(req))}}


@route("GET", r"/api/my/consumptionlight")
def consumption(req):
    """BelvoVelApi.getBelvoVel: the subscription and the minutes listened this period; 404 for an
    account without a subscription."""
    u = require_user(req)
    sub = u.get("subscription")
    if sub is None:
        raise ApiError(404, "no subscription")
    return {
        "isunlimited": sub["unlimited"], "paiduntil": sub["paiduntil"],
        "validsubscription": sub["active"], "subscriptionproductdisplayname": sub["product"],
        "totalminutes": listened_minutes(u), "hourlimit": sub["hourlimit"],
    }


@route("GET", r"/api/my/notificationsettings")
def get_push_settings(req):
    """PushNotificationSettingsApi.getPushNotificationSettings."""
    return state(require_user(req), "notificationsettings", dict.fromkeys(PUSH_SETTINGS, False))


@route("POST", r"/api/my/notificationsettings")
def set_push_settings(req):
    """PushNotificationSettingsApi.updatePushNotificationSettings: the flags sent replace the kept
    ones."""
    settings = get_push_settings(req)
    data = body(req)
    sent = {k: data[k] for k in PUSH_SETTINGS if k in data}
    if not all(isinstance(v, bool) for v in sent.values()):
        raise ApiError(400, "flags must be true or false")
    settings.update(sent)
    return Response(200)


@route("POST", r"/api/my/pushdevicetokens")
def add_device_token(req):
    """UserDeviceTokenApi.addUserDeviceToken."""
    u = require_user(req)
    data = body(req)
    if not data.get("deviceToken"):
        raise ApiError(400, "missing deviceToken")
    state(u, "pushdevicetokens", {})[data["deviceToken"]] = data.get("platform", "android")
    return Response(200)


@route("DELETE", r"/api/my/pushdevicetokens/(?P<token>[^/]+)")
def delete_device_token(req, token):
    """UserDeviceTokenApi.deleteUserDeviceToken (at logout)."""
    if state(require_user(req), "pushdevicetokens", {}).pop(unquote(token), None) is None:
        raise ApiError(404, "no such device token")
    return Response(200)


# ---- checks --------------------------------------------------------------------------------

@route("GET", r"/api/client/(?P<platform>[^/]+)")
def client_version(req, platform):
    """ClientVersionApi.getClientVersionStatus: data.json's "clientversion" ("current", "graced"
    until its "Limit" date, or "blocked")."""
    if not req.q("version", "").isdigit():
        raise ApiError(400, "version must be a number")
    return {"PlatformVersionDetails": DATA["clientversion"]}


@route("GET", r"/api/servertime")
def server_time(req):
    """ServerTimeApi.fetchServerTime."""
    return {"servertime": now_iso()}


@route("GET", r"/api/prod/status")
def status(req):
    """SystemHealthApi.getServiceOutageStatus on the status root (SingletonCImpl's default
    https://status.service.example/api/prod): data.json's "status", "OK" or an outage's type
    ("FATAL", "WARNING", "INFO") with its platforms and its message by language."""
    return DATA["status"]
