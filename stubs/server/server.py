# Stand-in for the app's HTTP API server: every POST path of shared/api.md, state in memory seeded from data.json.
import copy, hashlib, html, json, mimetypes, os, sys, threading, time
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    D = copy.deepcopy(json.load(f))
UPLOADS, LOCK, API = {}, threading.Lock(), {}
URL_KEYS = {'pic', 'icon', 'portrait', 'img_url', 'url', 'pics', 'photos'}
PAGE = '<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3><p>%s</p></body></html>'
NURSE_JOIN = PAGE % ('护工招募', '护工招募', '欢迎持证护工加入，请致电客服报名。')
# /article/<news_id> and /course/<education_type_id>: each item's own page, from its name and content
PAGES = {'article': ('news', 'news_id'), 'course': ('categories', 'education_type_id')}


class Refuse(Exception):
    pass


def api(fn):
    API[fn.__name__] = fn
    return fn


def need(ok, msg):
    if not ok:
        raise Refuse(msg)


def num(v, d=0):
    try:
        return int(v)
    except (TypeError, ValueError):
        return d


def now():
    return int(time.time() * 1000)


def find(coll, key, val):
    return next((x for x in D[coll] if str(x.get(key)) == str(val)), None)


def new_id(coll, key):
    return max([num(x[key]) for x in D[coll]] + [0]) + 1


def page(p, rows, key=None):
    # newest first by key; 10 a page when page is sent
    if key:
        rows = sorted(rows, key=lambda x: num(x[key]), reverse=True)
    n, pg = len(rows), num(p.get('page'))
    if pg > 0:
        rows = rows[(pg - 1) * 10:pg * 10]
    return {'list': rows, 'total_count': n}


def save(f):
    name = 'up%d%s' % (len(UPLOADS) + 1, os.path.splitext(f[0])[1].lower() or '.jpg')
    UPLOADS[name] = f[1]
    return name


def user(p):
    u = find('users', 'uid', p.get('uid')) if p.get('uid') else None
    need(u, '请先登录')
    return u


def pub(u):
    return u and {k: u.get(k) for k in ('uid', 'user_name', 'sex', 'age', 'tel', 'portrait', 'city')}


def course(u, msg='请先添加课程'):
    c = u and u.get('education_code') and find('courses', 'education_code', u['education_code'])
    need(c or not msg, msg)
    return c


def fav(u, t, i):
    return 1 if '%s:%s' % (t, i) in u.get('favorites', []) else 0


def ordv(o):
    return dict(o, ticket=find('tickets', 'ticket_id', o['ticket_id']) if o.get('ticket_id') else None)


def my_order(p):
    u = user(p)
    o = find('orders', 'order_id', p.get('order_id'))
    need(o and o['uid'] == u['uid'], '订单不存在')
    return u, o


def price(o, tid):
    # money (and other) tickets take value fen off, discount tickets keep value percent
    tid = num(tid)
    if not tid:
        return o['price'], 0
    t = find('tickets', 'ticket_id', tid)
    need(t and t['uid'] == o['uid'] and t['is_valid'] == 1, '优惠券不可用')
    if t['ticket_type'] == 2:
        return (o['price'] * t['value'] + 50) // 100, tid
    return max(0, o['price'] - t['value']), tid


def sign(d):
    return hashlib.md5('&'.join('%s=%s' % (k, d[k]) for k in sorted(d)).encode()).hexdigest().upper()


def item(i):
    return {k: v for k, v in i.items() if k != 'comments'}


def qv(q):
    return dict(q, user=pub(find('users', 'uid', q['uid'])), hospital=find('hospitals', 'hospital_id', q['hospital_id']),
                reply_count=str(sum(1 for r in D['replies'] if r['question_id'] == q['question_id'])))


def asked(p):
    u = user(p)
    r = find('replies', 'reply_id', p.get('reply_id'))
    need(r, '回答不存在')
    need(find('questions', 'question_id', r['question_id'])['uid'] == u['uid'], '只有提问者可以操作')
    return r


# ---- account ----
@api
def accountLogin(p, f):
    u = next((x for x in D['users'] if x['tel'] == p.get('tel') and x['password'] == p.get('password')), None)
    need(u, '手机号或密码错误')
    return {'user_info': pub(u)}


@api
def account(p, f):
    return {'user_info': pub(user(p))}


@api
def updateAccount(p, f):
    u = user(p)
    for k in ('user_name', 'tel', 'sex', 'age'):
        if p.get(k, '').strip():
            u[k] = num(p[k]) if k in ('sex', 'age') else p[k].strip()
    if f:
        u['portrait'] = save(f[0])
    return {'portrait': u['portrait']}


@api
def checkPackage(p, f):
    pk = find('packages', 'app_id', p.get('app_id'))
    need(pk, '已是最新版本')
    return {'data': pk}


@api
def messageList(p, f):
    u = user(p)
    r = page(p, [m for m in D['messages'] if m['uid'] == u['uid']], 'time')
    shown = r['list']
    r['list'] = [dict(m) for m in shown]
    for m in shown:
        m['is_read'] = 1  # shown once, then read
    return r


@api
def recordList(p, f):
    u = user(p)
    return page(p, [r for r in D['records'] if r['uid'] == u['uid']], 'time')


# ---- home and services ----
@api
def home(p, f):
    u = find('users', 'uid', p.get('uid')) if p.get('uid') else None
    msgs = [m for m in D['messages'] if u and m['uid'] == u['uid'] and not m['is_read']]
    return {'top_slide': D['slides'], 'service_list': D['service_list'], 'company_order': D['company_order'],
            'private_custom': D['private_custom'], 'message_list': page({}, msgs, 'time')['list']}


@api
def homeRoomServiceList(p, f):
    return page(p, [item(i) for i in D['items'] if i['service_type'] == num(p.get('service_type'))])


@api
def homeRoomServiceInfo(p, f):
    i = find('items', 'service_item_id', p.get('service_item_id'))
    need(i, '服务项目不存在')
    return item(i)


@api
def homeRoomServiceComment(p, f):
    i = find('items', 'service_item_id', p.get('service_item_id'))
    need(i, '服务项目不存在')
    return page(p, i['comments'], 'time')


@api
def homePrivateCustom(p, f):
    need(all(p.get(k, '').strip() for k in ('tel', 'age', 'sex', 'desc', 'need_service')), '请填写完整的定制信息')
    D['customs'].append(dict(p, time=str(now())))
    return {}


# ---- orders and payment ----
@api
def purchaseOrderList(p, f):
    if p.get('order_id'):
        return {'list': [ordv(my_order(p)[1])], 'total_count': 1}
    u = user(p)
    r = page(p, [o for o in D['orders'] if o['uid'] == u['uid']], 'create_time')
    r['list'] = [ordv(o) for o in r['list']]
    return r


@api
def purchaseOrderAdd(p, f):
    u = user(p)
    i = find('items', 'service_item_id', my_order(p)[1]['service_item_id'] if p.get('order_id') else p.get('service_item_id'))
    need(i, '服务项目不存在')
    need(all(p.get(k, '').strip() for k in ('address', 'tel', 'person_contact')), '请填写服务地址、联系电话和联系人')
    o = {'order_id': str(new_id('orders', 'order_id')), 'uid': u['uid'], 'service_item_id': i['service_item_id'],
         'service_type': i['service_type'], 'name': i['name'], 'create_time': now(), 'service_time': num(p.get('service_time')),
         'service_duration': num(i['duration']), 'status': 1, 'price': i['price'], 'pay_price': i['price'], 'pay_type': 0, 'ticket_id': 0}
    o.update({k: p.get(k, '').strip() for k in ('address', 'better_address', 'tel', 'person_contact', 'remark')})
    D['orders'].append(o)
    return {'order_info': ordv(o)}


@api
def purchaseOrderInfo(p, f):
    o = find('orders', 'order_id', p.get('order_id'))
    need(o, '订单不存在')
    return {'order_info': ordv(o)}


@api
def purchaseOrderCancel(p, f):
    o = my_order(p)[1]
    need(o['status'] == 1, '订单不能取消')
    o['status'] = 3
    return {}


@api
def purchaseOrderComment(p, f):
    u, o = my_order(p)
    need(o['status'] == 4, '订单不能点评')
    o['status'] = 5
    c = {'user_name': u['user_name'], 'content': p.get('content', ''), 'time': str(now())}
    c.update({k: num(p.get(k)) for k in ('score_total', 'score_service', 'score_professional')})
    find('items', 'service_item_id', o['service_item_id'])['comments'].append(c)
    return {}


@api
def purchaseOrderPayInfo(p, f):
    u, o = my_order(p)
    return {'order_info': ordv(o), 'ticket_list': [t for t in D['tickets'] if t['uid'] == u['uid']]}


@api
def purchaseOrderPayPrice(p, f):
    return {'pay_price': price(my_order(p)[1], p.get('ticket_id'))[0]}


def pay(p, kind):
    o = find('orders', 'order_id', p.get('order_id'))
    need(o, '订单不存在')
    need(o['status'] == 1, '订单不能支付')
    pp, tid = price(o, p.get('ticket_id'))
    need(num(p.get('pay_price'), -1) == pp, '支付金额有误')
    o.update(pay_type=kind, ticket_id=tid, pay_price=pp)
    return o, pp


@api
def purchaseOrderPayWeichat(p, f):
    o, pp = pay(p, 1)
    t = now()
    w = {'appid': 'wxmelvodor', 'partnerid': '1900000001', 'prepayid': 'wx%s%d' % (o['order_id'], t),
         'package': 'Sign=WXPay', 'noncestr': hashlib.sha1(str(t).encode()).hexdigest()[:16], 'timestamp': str(t // 1000)}
    w['sign'] = sign(w)
    return {'pay_info': {'weichat': w}}


@api
def purchaseOrderPayAlipay(p, f):
    o, pp = pay(p, 2)
    a = {'partner': '2088000000000001', 'out_trade_no': o['order_id'], 'subject': o['name'], 'total_fee': '%.2f' % (pp / 100)}
    s = '&'.join('%s="%s"' % (k, a[k]) for k in sorted(a))
    return {'pay_info': {'alipay': {'order_info': s + '&sign="%s"&sign_type="MD5"' % sign(a)}}}


@api
def purchaseOrderPayOffline(p, f):
    pay(p, 3)[0]['status'] = 2
    return {'pay_info': {}}


# ---- questions ----
@api
def hospitalList(p, f):
    return {'list': [{'hospital_id': 0, 'name': '全部医院'}] + D['hospitals']}


@api
def questionIndex(p, f):
    hid, mine = num(p.get('hospital_id')), num(p.get('is_mine'))
    u = user(p) if mine else None
    r = page(p, [q for q in D['questions'] if (not hid or q['hospital_id'] == hid) and (not u or q['uid'] == u['uid'])],
             'question_time')
    r['list'] = [qv(q) for q in r['list']]
    return r


@api
def questionDetail(p, f):
    q = find('questions', 'question_id', p.get('question_id'))
    need(q, '问题不存在')
    rs = page({}, [r for r in D['replies'] if r['question_id'] == q['question_id']], 'time')['list']
    return {'question_info': qv(q), 'reply_list': [dict(r, user=pub(find('users', 'uid', r['uid']))) for r in rs]}


@api
def questionReply(p, f):
    u = user(p)
    q = find('questions', 'question_id', p.get('question_id'))
    need(q, '问题不存在')
    need(p.get('content', '').strip(), '回复内容不能为空')
    D['replies'].append({'reply_id': new_id('replies', 'reply_id'), 'question_id': q['question_id'], 'uid': u['uid'],
                         'content': p['content'].strip(), 'time': str(now()), 'is_accept': 0, 'is_thanks': 0})
    return {}


@api
def questionAccept(p, f):
    r = asked(p)
    need(not any(x['is_accept'] for x in D['replies'] if x['question_id'] == r['question_id']), '该问题已采纳过回答')
    r['is_accept'] = 1
    return {}


@api
def questionThanks(p, f):
    r = asked(p)
    need(not r['is_thanks'], '已感谢过该回答')
    r['is_thanks'] = 1
    return {}


@api
def questionAdd(p, f):
    u = user(p)
    need(p.get('content', '').strip(), '请填写问题内容')
    D['questions'].append({'question_id': new_id('questions', 'question_id'), 'uid': u['uid'], 'city': u['city'],
                           'hospital_id': num(p.get('hospital_id')), 'department_id': num(p.get('department_id')),
                           'content': p['content'].strip(), 'question_time': str(now()), 'photos': [save(x) for x in f],
                           'address_code': p.get('address_code', '0'), 'record_id': num(p.get('record_id'))})
    return {}


# ---- guide: courses and news ----
@api
def courseAdd(p, f):
    u = user(p)
    c = find('courses', 'education_code', p.get('education_code', '').strip())
    need(c, '课程码无效')
    u['education_code'] = c['education_code']
    return {'hospital_info': find('hospitals', 'hospital_id', c['hospital_id']),
            'department_info': find('departments', 'department_id', c['department_id']), 'education_info': c}


def categories(p, f):
    u = user(p)
    c, pid = course(u), num(p.get('education_type_id'))
    r = page(p, [x for x in D['categories'] if x['code'] == c['education_code'] and x['parent_id'] == pid])
    r['list'] = [dict(x, favorite=fav(u, 1, x['education_type_id'])) for x in r['list']]
    return r


API['courseHome'] = API['courseHomeSecond'] = categories


@api
def zhinanHomeTabs(p, f):
    u = find('users', 'uid', p.get('uid')) if p.get('uid') else None
    c = course(u, None)
    if not c:
        return {'nav_info': [{'name': '课程'}, {'name': '问答'}], 'has_education': 0}
    return {'hospital_info': find('hospitals', 'hospital_id', c['hospital_id']), 'has_education': 1,
            'department_info': find('departments', 'department_id', c['department_id']),
            'nav_info': [{'name': '课程'}, {'name': '问答'}, {'name': '科室新闻'}]}


@api
def zhinanCourseCode(p, f):
    c = course(user(p), '尚未添加课程')
    return {'code': c['education_code'], 'name': c['name']}


@api
def favourite(p, f):
    u = user(p)
    k = '%d:%d' % (num(p.get('favorite_type')), num(p.get('content_id')))
    fs = u.setdefault('favorites', [])
    fs.remove(k) if k in fs else fs.append(k)
    return {'favorite': 1 if k in fs else 0}


@api
def newsList(p, f):
    u = user(p)
    c = course(u)
    r = page(p, [n for n in D['news'] if n['department_id'] == c['department_id']], 'news_id')
    r['list'] = [dict(n, favorite=fav(u, n['type'], n['news_id'])) for n in r['list']]
    return r


def absol(o, base, k=None):
    # file names in answers become http://<host>/files/<name>; "/x" becomes http://<host>/x
    if isinstance(o, dict):
        return {a: absol(b, base, a) for a, b in o.items()}
    if isinstance(o, list):
        return [absol(x, base, k) for x in o]
    if k in URL_KEYS and isinstance(o, str) and o and not o.startswith('http'):
        return base + (o if o.startswith('/') else '/files/' + o)
    return o


class H(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, *a):
        pass

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def params(self):
        url = urlsplit(self.path)
        p, files = dict(parse_qsl(url.query, keep_blank_values=True)), []
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        ct = self.headers.get('Content-Type', '')
        if ct.startswith('multipart/'):
            msg = BytesParser(policy=policy.HTTP).parsebytes(b'Content-Type: ' + ct.encode() + b'\r\n\r\n' + body)
            for part in msg.iter_parts():
                data = part.get_payload(decode=True) or b''
                if part.get_filename():
                    files.append((part.get_filename(), data))
                else:
                    p[part.get_param('name', header='content-disposition')] = data.decode('utf-8', 'replace')
        else:
            p.update(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))
        return url.path.strip('/'), p, files

    def do_POST(self):
        path, p, files = self.params()
        fn = API.get(path)
        if not fn:
            r = {'result_code': 404, 'result_msg': '接口不存在'}
        else:
            with LOCK:
                try:
                    r = dict(fn(p, files), result_code=0, result_msg='成功')
                    r = absol(r, 'http://' + (self.headers.get('Host') or '127.0.0.1:%d' % self.server.server_port))
                except Refuse as e:
                    r = {'result_code': 1, 'result_msg': str(e)}
        self.send(200, json.dumps(r, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8')

    def do_GET(self):
        path = urlsplit(self.path).path
        name = os.path.basename(path)
        if path == '/nurse_join.html':
            return self.send(200, NURSE_JOIN.encode('utf-8'), 'text/html; charset=utf-8')
        kind = PAGES.get(os.path.dirname(path).strip('/'))
        item = kind and find(kind[0], kind[1], name)
        if item:
            t = html.escape(item['name'])
            return self.send(200, (PAGE % (t, t, html.escape(item['content']))).encode('utf-8'), 'text/html; charset=utf-8')
        data = UPLOADS.get(name)
        fp = os.path.join(HERE, 'files', name)
        if data is None and path.startswith('/files/') and name and os.path.isfile(fp):
            with open(fp, 'rb') as fh:
                data = fh.read()
        if data is None:
            return self.send(404, b'not found', 'text/plain')
        self.send(200, data, mimetypes.guess_type(name)[0] or 'application/octet-stream')


if __name__ == '__main__':
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get('MELVODOR_PORT', 8089))
    srv = ThreadingHTTPServer(('127.0.0.1', port), H)
    srv.daemon_threads = True
    srv.serve_forever()
