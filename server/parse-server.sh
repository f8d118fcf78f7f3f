#!/usr/bin/env bash
# Starts (or stops) the Parse server that the app talks to: Debian's PostgreSQL, then npm's
# parse-server on localhost:1337, mount /parse, with the app's own application id and client key.
#   bash server/parse-server.sh start | stop
set -euo pipefail
cd "$(dirname "$0")"
PORT=1337
DB_URI=postgres://parse:parse@localhost:5432/parse

start() {
	# Starts each PostgreSQL cluster that is down, and notes it for stop.
	pg_lsclusters -h | awk '$4 != "online" {print $1, $2}' | while read -r version cluster; do
		pg_ctlcluster "$version" "$cluster" start && echo "$version $cluster" >> postgres.started
	done
	for _ in $(seq 30); do runuser -u postgres -- pg_isready -q && break; sleep 1; done
	runuser -u postgres -- psql -qtAc "SELECT 1 FROM pg_roles WHERE rolname = 'parse'" | grep -q 1 \
		|| runuser -u postgres -- psql -qc "CREATE ROLE parse LOGIN PASSWORD 'parse'"
	runuser -u postgres -- psql -qtAc "SELECT 1 FROM pg_database WHERE datname = 'parse'" | grep -q 1 \
		|| runuser -u postgres -- createdb -O parse parse
	[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error
	nohup node_modules/.bin/parse-server \
		--appId YOUR_PARSE_APPLICATION_ID --clientKey YOUR_PARSE_CLIENT_KEY \
		--masterKey local-master-key --databaseURI "$DB_URI" \
		--port "$PORT" --mountPath /parse --allowClientClassCreation true \
		> parse-server.log 2>&1 &
	echo $! > parse-server.pid
	for _ in $(seq 60); do
		if curl -sf "http://localhost:$PORT/parse/health" > /dev/null; then
			echo "Parse server up on http://localhost:$PORT/parse/"
			return 0
		fi
		sleep 1
	done
	echo "Parse server did not come up; see server/parse-server.log" >&2
	exit 1
}

stop() {
	if [ -f parse-server.pid ]; then
		kill "$(cat parse-server.pid)" 2>/dev/null || true
		rm -f parse-server.pid
	fi
	if [ -f postgres.started ]; then
		while read -r version cluster; do pg_ctlcluster "$version" "$cluster" stop || true; done < postgres.started
		rm -f postgres.started
	fi
}

case "${1:-}" in
	start) start ;;
	stop) stop ;;
	*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
