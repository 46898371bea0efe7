"""Stand-in for the app's web API (CreativeApiInterface), for runs and tests on this machine.

Usage: python3 server.py PORT   (binds 127.0.0.1:PORT; data from data.json, images from images/)

Every endpoint takes a form-encoded POST that must carry `token` and `appId` (else HTTP 401).
Lists come in pages of PAGE_SIZE; `total` and `lastPage` both give the number of pages.
Image names in data.json become URLs on this server, built from the request's Host header,
and GET /images/NAME serves the file.
"""
import json
import math
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 10
EMAIL = re.compile(r"^[^@\s]+@[^@\s]+\.[A-Za-z]{2,}$")

with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
USERS = {}


class Handler(BaseHTTPRequestHandler):
    def send_json(self, status, body):
        raw = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def url(self, name):
        return "http://%s/images/%s" % (self.headers.get("Host"), name)

    def item(self, entry):
        out = {k: v for k, v in entry.items() if k != "cid"}
        for key in ("image", "thumb"):
            if key in out:
                out[key] = self.url(out[key])
        return out

    def page(self, entries, form):
        number = int(form.get("page", "1") or 1)
        last = max(1, math.ceil(len(entries) / PAGE_SIZE))
        chunk = entries[(number - 1) * PAGE_SIZE:number * PAGE_SIZE]
        return {"status": 1, "message": "", "content": {
            "currentPage": number, "lastPage": last, "total": last, "perPage": PAGE_SIZE,
            "data": [self.item(e) for e in chunk]}}

    def by_category(self, kind, form):
        return self.page([e for e in DATA[kind] if str(e["cid"]) == form.get("cid")], form)

    def do_GET(self):
        name = os.path.basename(self.path)
        file = os.path.join(HERE, "images", name)
        if not self.path.startswith("/images/") or not os.path.isfile(file):
            return self.send_json(404, {"status": 0, "message": "not found"})
        with open(file, "rb") as f:
            raw = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "image/png")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        route = ROUTES.get(self.path.strip("/"))
        if route is None:
            return self.send_json(404, {"status": 0, "message": "not found"})
        if not form.get("token") or not form.get("appId"):
            return self.send_json(401, {"status": 0, "message": "token and appId are required"})
        self.send_json(200, route(self, form))

    def config(self, form):
        return {"status": 1, "message": "", "content": DATA["config"]}

    def categories(self, form):
        return self.page(DATA["categories"], form)

    def search(self, form):
        keyword = form.get("keyword", "").strip().lower()
        return self.page([c for c in DATA["categories"] if keyword in c["name"].lower()], form)

    def upcoming(self, form):
        cards = {c["id"]: c for c in DATA["cards"]}
        content = [{"id": u["id"], "name": u["name"], "images": [self.item(cards[i]) for i in u["images"]]}
                   for u in DATA["upcoming"]]
        return {"status": 1, "message": "", "content": content}

    def cms(self, form):
        subject = form.get("subject", "")
        if subject not in DATA["cms"]:
            return {"status": 0, "message": "unknown subject", "content": []}
        return {"status": 1, "message": "", "content": [{"subject": subject, "content": DATA["cms"][subject]}]}

    def user(self, form):
        name, email = form.get("fullname", "").strip(), form.get("email", "").strip()
        if not name:
            return {"status": 0, "message": "Please enter your name"}
        if not EMAIL.match(email):
            return {"status": 0, "message": "Please enter a valid email"}
        USERS[email.lower()] = {"fullname": name, "email": email, "phone": form.get("phone", "")}
        return {"status": 1, "message": "Thank you, %s" % name}

    def log_message(self, format, *args):
        pass


ROUTES = {
    "get-config": Handler.config,
    "get-category-list": Handler.categories,
    "search-category": Handler.search,
    "get-upcoming-list": Handler.upcoming,
    "get-category-cards": lambda h, f: h.by_category("cards", f),
    "get-category-frames": lambda h, f: h.by_category("frames", f),
    "get-category-wallpapers": lambda h, f: h.by_category("wallpapers", f),
    "get-category-messages": lambda h, f: h.by_category("quotes", f),
    "cms": Handler.cms,
    "user-data": Handler.user,
}

if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
