#!/usr/bin/env bash
# Stand-in for the Informix server: installs Debian's PostgreSQL where it is missing, starts it,
# creates role fur (password fur) and database fur where absent, and loads src/main/sql/cards.sql.
# Run as root. Connect with jdbc:postgresql://localhost:5432/fur as fur/fur.
set -e
cd "$(dirname "$0")/.."
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
pg_lsclusters -h | while read ver cluster rest; do
	pg_ctlcluster "$ver" "$cluster" start || true
done
for i in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
psql_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
if [ -z "$(psql_postgres -c "select 1 from pg_roles where rolname='fur'")" ]; then
	psql_postgres -c "create role fur login password 'fur'"
fi
if [ -z "$(psql_postgres -c "select 1 from pg_database where datname='fur'")" ]; then
	psql_postgres -c "create database fur owner fur"
fi
PGPASSWORD=fur psql -v ON_ERROR_STOP=1 -q -h localhost -U fur -d fur -f src/main/sql/cards.sql
