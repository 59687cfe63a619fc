#!/usr/bin/env python3
"""Stand-in for the sales manager app's REST server (api/v1/manager), which can't be had here.

It serves the 22 requests the app makes (../shared/API.md, A-V) from the records in a JSON file,
using only the Python 3 standard library.

    python3 stubs/manager_server.py [--port N] [--data FILE]

It binds 127.0.0.1 (port 0, the default, picks a free port) and prints its base URL
(http://127.0.0.1:PORT/api/v1/manager/) as the first line of stdout, then serves until killed.
Point the app at it by setting URLS.BASE_URL and URLS.LOGIN_URL to that URL.
Records are loaded once (default: manager_data.json next to this file) and changed in memory only:
review POSTs and FCM tokens last for the run; the file is never written.
Every reply is HTTP 200 JSON with Cache-Control: no-store. One line per request goes to stderr:
    <METHOD> <path after the base URL> [detail ...] error=<true|false>
e.g. "POST token token=abc error=false" or "POST staff/dcr/11/101/review is_review=1 error=false".
"""
import argparse
import json
import os
import sys
import threading
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PREFIX = "/api/v1/manager/"
DB = {}
LOCK = threading.Lock()

# Value types the app's parsers need: None becomes 0 for these, "" for any other key,
# except the null-guarded quantities, which may stay null.
NUMERIC = {"id", "staff_id", "route_no", "total_distance", "is_review", "is_review_daily",
           "distance_travelled", "rate", "fare", "daily_allowance_ex", "daily_allowance_out",
           "daily_allowance_in", "phone_exp", "others_exp", "pob_value", "order_value",
           "quantity", "price", "location", "is_tp", "is_dcr_created", "is_es"}
NULLABLE = {"sample_quantity", "gift_quantity", "sales", "stock"}

STAFF_KEYS = "id full_name username contact image designation designation_short_name headquater"
DCR_KEYS = "id staff_id designation headquater dcr_date worked_with route_no total_distance is_review"
DCR_DETAIL_KEYS = DCR_KEYS + " town_covered base_station"
CUSTOMER_KEYS = "full_name address product_detailed class type prescribing_product"
RETAILER_KEYS = "full_name name_of_stockist pob_value sample sample_quantity gift gift_quantity"
STOCKIST_KEYS = ("full_name payment_detail order_value sample sample_quantity gift gift_quantity"
                 " sales stock")
OP_KEYS = ("id staff_id designation headquater order_from bill_no pan_no address transporter"
           " order_date payment_deadline remark is_review")
PRODUCT_KEYS = "name category quantity price"
TP_KEYS = "id staff_id designation headquater tour_month is_review"
TOUR_KEYS = "tour_date route_no route_covering base_station"
EXPENSE_KEYS = ("id staff_id is_review is_review_daily route_no distance_travelled rate fare"
                " daily_allowance_ex daily_allowance_out daily_allowance_in phone_exp others_exp"
                " designation headquater expense_date place_worked travel_mode detail_of_bills")
LOGIN_KEYS = ("id full_name address contact image designation designation_short_name headquater"
              " api_token location")

# kind -> (top-level reply key, date field of the record)
KINDS = {"dcr": ("dcr", "dcr_date"), "op": ("op", "order_date"), "tp": ("tp", "tour_month"),
         "es": ("expense", "expense_date"), "location": ("location", "track_date_time")}
TABLE = {"dcr": "dcr", "op": "op", "tp": "tp", "es": "expense", "location": "location"}


def pick(rec, keys):
    """Copy the listed keys, never sending null text or null numbers."""
    out = {}
    for k in keys.split():
        v = rec.get(k)
        if v is None and k not in NULLABLE:
            v = 0 if k in NUMERIC else ""
        out[k] = v
    return out


def as_int(s):
    try:
        return int(s)
    except (TypeError, ValueError):
        return None


def matches(period, date):
    """A period ("YYYY", "YYYY-MM" or "YYYY-MM-DD") matches a record date when they agree on
    every part both have (API.md 6: the symmetric prefix test, compared part by part)."""
    if not period or not date:
        return False
    a, b = period.split("-"), date[:10].split("-")
    norm = lambda x: int(x) if x.isdigit() else x
    return all(norm(x) == norm(y) for x, y in zip(a, b))


def staff_of(mgr):
    return {s["id"]: s for s in DB["staff"] if s.get("manager_id") == mgr["id"]}


def with_staff(rec, staff):
    """A record row with designation/headquater from its staff unless it stores its own."""
    s = staff[rec["staff_id"]]
    return dict({"designation": s.get("designation"), "headquater": s.get("headquater")}, **rec)


def select(kind, mgr, period, staff_id=None):
    table, (_, field) = DB[TABLE[kind]], KINDS[kind]
    staff = staff_of(mgr)
    rows = [r for r in table if r["staff_id"] in staff and matches(period, r[field])
            and (staff_id is None or r["staff_id"] == staff_id)]
    rows.sort(key=lambda r: (r[field], r["id"]))
    return rows, staff


def find(kind, mgr, staff_id, rec_id):
    staff = staff_of(mgr)
    for r in DB[TABLE[kind]]:
        if r["id"] == rec_id and r["staff_id"] == staff_id and staff_id in staff:
            return r, staff
    return None, staff


def list_reply(kind, mgr, period, staff_id=None):
    key = KINDS[kind][0]
    rows, staff = select(kind, mgr, period, staff_id)
    if kind == "location":
        if staff_id is None:   # T: distinct staff having points that day
            return {"error": "false", key: [{"staff_id": i} for i in
                                            sorted({r["staff_id"] for r in rows})]}
        return {"error": "false", key: [{"latitude": str(r["latitude"]),
                                         "longitude": str(r["longitude"]),
                                         "track_date_time": r["track_date_time"]} for r in rows]}
    keys = {"dcr": DCR_KEYS, "op": OP_KEYS, "tp": TP_KEYS, "es": EXPENSE_KEYS}[kind]
    out = []
    for r in rows:
        row = pick(with_staff(r, staff), keys)
        if kind == "op":
            row["products"] = [pick(p, PRODUCT_KEYS) for p in r.get("products") or []]
        out.append(row)
    return {"error": "false", key: out}


def detail_reply(kind, mgr, staff_id, rec_id):
    r, staff = find(kind, mgr, staff_id, rec_id)
    if r is None:
        return {"error": "true", "message": "Record not found"}
    if kind == "tp":
        obj = pick(with_staff(r, staff), TP_KEYS)
        obj["tour"] = [pick(t, TOUR_KEYS) for t in r.get("tour") or []]
        return {"error": "false", "tp": obj}
    obj = pick(with_staff(r, staff), DCR_DETAIL_KEYS)
    for part, keys in (("customers", CUSTOMER_KEYS), ("retailers", RETAILER_KEYS),
                       ("stockists", STOCKIST_KEYS)):
        obj[part] = [pick(x, keys) for x in r.get(part) or []]
    return {"error": "false", "dcr": obj}


def review_reply(kind, action, mgr, staff_id, rec_id):
    if kind not in ("dcr", "op", "tp", "es") or action not in ("review", "reviewnot") \
            or (action == "reviewnot" and kind != "es"):
        return {"error": "true", "message": "Unknown request"}, ""
    r, _ = find(kind, mgr, staff_id, rec_id)
    if r is None:
        return {"error": "true", "message": "Record not found"}, ""
    value = 2 if action == "reviewnot" else 1
    r["is_review"] = value
    if kind == "es":
        r["is_review_daily"] = value
    word = "rejected" if value == 2 else "accepted"
    return {"error": "false", "message": "Report " + word}, "is_review=%d" % value


def log_detail_reply(mgr, period):
    out = []
    for sid, s in sorted(staff_of(mgr).items()):
        dcrs = sorted((r for r in DB["dcr"] if r["staff_id"] == sid
                       and matches(period, r["dcr_date"])), key=lambda r: (r["dcr_date"], r["id"]))
        es = any(r["staff_id"] == sid and matches(period, r["expense_date"])
                 for r in DB["expense"])
        tp = any(r["staff_id"] == sid and (matches(period, r["tour_month"]) or
                                           any(t.get("tour_date") == period for t in r.get("tour") or []))
                 for r in DB["tp"])
        out.append({"staff_id": sid, "staff_name": s.get("full_name") or "",
                    "is_tp": int(tp), "is_dcr_created": int(bool(dcrs)), "is_es": int(es),
                    "is_dcr_created_datetime": (dcrs[0].get("created_at") or "") if dcrs else ""})
    return {"error": "false", "log": out}


def activity_log_reply(mgr):
    staff = staff_of(mgr)
    rows = [r for r in DB["activity_log"] if r["staff_id"] in staff]
    rows.sort(key=lambda r: (r.get("created_at") or "", r["id"]), reverse=True)
    return {"error": "false", "activity_log": [
        {"staff_id": r["staff_id"], "full_name": staff[r["staff_id"]].get("full_name") or "",
         "description": r.get("description") or "", "created_at": r.get("created_at") or "",
         "open_url": r.get("open_url") or ""} for r in rows]}


def form_fields(ctype, body):
    """Fields of a form body: multipart/form-data (split by its boundary) or url-encoded."""
    if ctype.lower().startswith("multipart/"):
        msg = BytesParser(policy=HTTP).parsebytes(
            b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
        fields = {}
        for part in msg.iter_parts() if msg.is_multipart() else []:
            name = part.get_param("name", header="content-disposition")
            if name:
                data = part.get_payload(decode=True) or b""
                fields[name] = data.decode(part.get_content_charset() or "utf-8", "replace")
        return fields
    qs = parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True)
    return {k: v[0] for k, v in qs.items()}


def handle(method, segs, query, ctype, body):
    """Route on method + segment count (API.md 0). Returns (reply, log detail)."""
    if method == "POST" and segs == ["login"]:
        f = form_fields(ctype, body)
        email, password = f.get("email", "").strip(), f.get("password", "")
        for m in DB["managers"]:
            if m["email"].lower() == email.lower() and email and m["password"] == password:
                return dict({"error": "false", "message": "Login successful"},
                            **pick(m, LOGIN_KEYS)), "email=" + email
        return {"error": "true", "message": "Invalid email or password"}, "email=" + email
    token = query.get("api_token", [""])[0]
    mgr = next((m for m in DB["managers"] if token and m["api_token"] == token), None)
    if mgr is None:
        return {"error": "true", "message": "Unauthenticated"}, "api_token=" + token
    n = len(segs)
    if method == "GET" and segs == ["staff"]:
        return {"error": "false", "staff": [pick(s, STAFF_KEYS) for _, s in
                                            sorted(staff_of(mgr).items())]}, ""
    if method == "GET" and segs == ["activity", "log"]:
        return activity_log_reply(mgr), ""
    if method == "POST" and segs == ["token"]:
        value = form_fields(ctype, body).get("token")
        if not value:
            return {"error": "true", "message": "No token"}, "token="
        mgr.setdefault("fcm_tokens", []).append(value)
        return {"error": "false", "message": "Token saved"}, "token=" + value
    if n < 3 or segs[0] != "staff":
        return {"error": "true", "message": "Unknown request"}, ""
    kind = segs[1]
    if method == "GET" and n == 3 and kind == "log":
        return log_detail_reply(mgr, segs[2]), ""
    if method == "GET" and kind in KINDS and n in (3, 4):
        sid = as_int(segs[3]) if n == 4 else None
        if n == 4 and sid is None:
            return {"error": "true", "message": "Bad staff id"}, ""
        return list_reply(kind, mgr, segs[2], sid), ""
    if method == "GET" and kind in ("dcr", "tp") and n == 5:
        sid, rid = as_int(segs[3]), as_int(segs[4])
        return detail_reply(kind, mgr, sid, rid), ""
    if method == "POST" and n == 5:
        return review_reply(kind, segs[4], mgr, as_int(segs[2]), as_int(segs[3]))
    return {"error": "true", "message": "Unknown request"}, ""


class Handler(BaseHTTPRequestHandler):
    server_version = "ManagerStandIn/1.0"

    def log_message(self, fmt, *args):   # the default access log would go to stderr anyway
        pass

    def read_body(self):
        length = as_int(self.headers.get("Content-Length")) or 0
        return self.rfile.read(length) if length > 0 else b""

    def serve(self):
        url = urlsplit(self.path)
        body = self.read_body() if self.command == "POST" else b""
        rel = url.path[len(PREFIX):] if url.path.startswith(PREFIX) else None
        segs = rel.rstrip("/").split("/") if rel else []
        with LOCK:
            try:
                if rel is None:
                    reply, detail = {"error": "true", "message": "Unknown request"}, ""
                else:
                    reply, detail = handle(self.command, segs, parse_qs(url.query, True),
                                           self.headers.get("Content-Type") or "", body)
            except Exception as ex:   # never fail with a 500: the app shows error toasts for those
                reply, detail = {"error": "true", "message": "Server error: %s" % ex}, ""
            # logged before the reply goes out, so whoever reads the log sees the line first
            print(" ".join(x for x in (self.command, rel if rel is not None else url.path, detail,
                                       "error=" + reply["error"]) if x), file=sys.stderr, flush=True)
        data = json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Cache-Control", "no-store")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = serve


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the manager app's REST server.")
    ap.add_argument("--port", type=int, default=0, help="port on 127.0.0.1 (0 = any free port)")
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)),
                                                   "manager_data.json"), help="records (JSON)")
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DB.update(json.load(f))
    for table in ("managers", "staff", "dcr", "op", "tp", "expense", "location", "activity_log"):
        DB.setdefault(table, [])
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    httpd.daemon_threads = True
    print("http://127.0.0.1:%d%s" % (httpd.server_address[1], PREFIX), flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
