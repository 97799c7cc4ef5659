#!/usr/bin/env python3
"""Stand-in for the gallery server www.dp-images.example, which can't be had here.

The app reaches it through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT),
so request lines carry absolute URIs; each is served by its URL's path from stubs/www/.
Usage: python3 stubs/gallery_server.py PORT (0 picks a free port); it prints the port it listens on.
"""
import functools
import http.server
import os
import sys
import urllib.parse


class Handler(http.server.SimpleHTTPRequestHandler):
    def translate_path(self, path):
        return super().translate_path(urllib.parse.urlsplit(path).path)


root = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'www')
server = http.server.ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), functools.partial(Handler, directory=root))
print(server.server_address[1], flush=True)
server.serve_forever()
