"""Stand-in for the app's server, which can't be had here. Run: python3 stubs/app_server.py PORT"""
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from pathlib import Path
from urllib.parse import parse_qsl, urlsplit

DATA = json.loads(Path('stubs/data.json').read_text())
DELETE = 'govapi/api/deleteAppMessageBorad/'
messages, uploads, subscriptions, counts = {}, {}, set(), {'id': 0, 'opens': 0}


def found(value, name):
    if not value:
        raise LookupError('no ' + name)
    return value


def channel(key, value, channels=DATA['channels']):
    for item in channels:
        match = item if item[key] == value else channel(key, value, item.get('children', []))
        if match:
            return match


def count(name):
    counts[name] += 1
    return str(counts[name])


def save(message_id, p):
    messages.setdefault(message_id, {}).update(p, id=message_id)
    return messages[message_id]


def subscribe(p):
    key = (p.get('userId'), found(channel('id', p.get('channelId')), 'channel')['id'])
    (subscriptions.add if p.get('subscribe') == 'true' else subscriptions.discard)(key)
    return {'message': 'subscribed' if key in subscriptions else 'unsubscribed'}


def upload(p):
    name = 'uploads/%s-%s' % (count('id'), found(p.get('file.name'), 'file'))
    uploads[name] = p['file']
    return {'url': 'https://app.example/' + name}


def add(p):
    found(p.get('title'), 'title')
    found(p.get('content'), 'content')
    return save(count('id'), p)


def search(p):
    return {'list': [m for m in messages.values() if p.get('keyword', '') in m.get('title', '') + m.get('content', '')
                     and all(p.get(k) in (None, m.get(k)) for k in ('domainId', 'deptId', 'typeId'))]}


def points(p):
    return DATA['points'].get(p.get('userId'), [])


API = {
    'configapi/api/config/channel/getChannelList': lambda p: {'list': DATA['channels']},
    'configapi/api/config/channel/getChannelById': lambda p: found(channel('id', p.get('channelId')), 'channel'),
    'configapi/api/config/channel/getChildChannelListByCode': lambda p: found(channel('code', p.get('code')), 'channel'),
    'configapi/api/config/appTpl/getClienttplData': lambda p: DATA['appConfig'],
    'configapi/api/config/site/getSiteInfo': lambda p: DATA['site'],
    'memberapi/api/member/subscribe': subscribe,
    'integralapi/api/integral/detail/list': lambda p: {'list': points(p)},
    'integralapi/api/integral/user/query': lambda p: {'total': sum(r['score'] for r in points(p))},
    'integralapi/api/integral/rule/display': lambda p: {'list': DATA['rules']},
    'operationapi/api/operation/statistics/openApp': lambda p: {'message': found(p.get('deviceId'), 'deviceId')
                                                                and 'opens: ' + count('opens')},
    'govapi/api/app/image/upload': upload,
    'govapi/api/getAppMessageBoradContent': lambda p: found(messages.get(p.get('id')), 'message'),
    'govapi/api/getAppMessageBoradDomain': lambda p: {'list': DATA['domains']},
    'govapi/api/getAppMessageBoradLeaderList': lambda p: {'list': DATA['leaders']},
    'govapi/api/getAppMessageBoradDeptList': lambda p: {'list': DATA['depts']},
    'govapi/api/getAppMessageBoardType': lambda p: {'list': DATA['types']},
    'govapi/api/appMessageBoradStatistics': lambda p: {'total': len(messages)},
    'govapi/api/addAppMessageBorad': add,
    'govapi/api/editAppMessageBorad': lambda p: save(found(messages.get(p.get('id')), 'message')['id'], p),
    DELETE: lambda p: found(messages.pop(p['id'], None), 'message ' + p['id']),
    'govapi/api/getAppMessageBoradList': search,
    'govapi/api/getAppMessageBoradSearchList': search,
}


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path[1:]
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('latin-1')
        kind = self.headers.get('Content-Type', '')
        p = dict(parse_qsl(url.query))
        if kind.startswith('multipart/'):
            for part in body.split(kind.split('boundary=')[1])[1:-1]:
                name, filename, value = re.search(r'name="(\w+)"(?:; filename="([^"]*)")?.*?\r\n\r\n(.*)\r\n--$',
                                                  part, re.S).groups()
                p[name] = value.encode('latin-1') if filename else value.encode('latin-1').decode()
                p[name + '.name'] = filename
        else:
            p.update(parse_qsl(body.encode('latin-1').decode()))
        if path.startswith(DELETE):
            path, p['id'] = DELETE, path[len(DELETE):]
        static = Path('stubs/static', path)
        if path in uploads or static.is_file():
            return self.answer(uploads[path] if path in uploads else static.read_bytes())
        if path not in API:
            return self.answer(None)
        try:
            answer = dict(API[path](p), _success=True)
        except LookupError as failure:
            answer = {'_success': False, 'message': str(failure)}
        self.answer(json.dumps(answer).encode())

    do_POST = do_GET

    def answer(self, body):
        self.send_response(404 if body is None else 200)
        self.send_header('Content-Length', str(len(body or b'')))
        self.end_headers()
        self.wfile.write(body or b'')


HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
