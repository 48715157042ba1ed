#!/usr/bin/env bash
# Stand-in for the material server (sticker, brush and pattern packs, icons) and its
# purchase-info endpoint: a plain file server for stubs/server/files on 127.0.0.1:18650 (the
# string resource material_server_url). Each request, purchase-info queries included, is logged
# to $TMPDIR/material-server.log. Started in the background; does nothing if it already answers;
# returns once it answers.
set -eu
cd "$(dirname "$0")"
URL=http://127.0.0.1:18650/
answers() { python3 -c "import urllib.request,sys; urllib.request.urlopen(sys.argv[1], timeout=2)" "$URL" 2>/dev/null; }
answers && exit 0
nohup python3 -m http.server --bind 127.0.0.1 18650 --directory files </dev/null >/dev/null 2>>"${TMPDIR:-/tmp}/material-server.log" &
for _ in $(seq 50); do answers && exit 0; sleep 0.2; done
echo "material server stand-in did not start" >&2
exit 1
