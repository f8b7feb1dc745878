#!/usr/bin/env bash
# Provides the real local MariaDB server behind the stand-in for the database mod (customconnectionsdb):
# installs Debian's mariadb-server if missing, starts it if it is not answering, and creates the
# database `customcosmetics` and the user customcosmetics/customcosmetics (@localhost, @127.0.0.1)
# with all privileges on it. Idempotent; run as root. No systemd needed.
#
#   stubs/mariadb.sh           install/start/create as needed
#   stubs/mariadb.sh --fresh   same, but drop and re-create the database (empty, no tables)
#
# The server listens on 127.0.0.1:3306 and the socket /run/mysqld/mysqld.sock (Debian defaults).
# Environment: MARIADB_WAIT (seconds to wait for the server to answer, default 60).
set -euo pipefail

DB=customcosmetics
DB_USER=customcosmetics
DB_PASSWORD=customcosmetics
WAIT=${MARIADB_WAIT:-60}
FRESH=0

for arg in "$@"; do
    case "$arg" in
        --fresh) FRESH=1 ;;
        -h|--help) sed -n '2,11p' "$0" | sed 's/^# \{0,1\}//'; exit 0 ;;
        *) echo "mariadb.sh: unknown argument: $arg" >&2; exit 2 ;;
    esac
done

die() { echo "mariadb.sh: $*" >&2; exit 1; }

[ "$(id -u)" -eq 0 ] || die "must be run as root"
export PATH="$PATH:/usr/local/sbin:/usr/sbin:/sbin"
export DEBIAN_FRONTEND=noninteractive

first() { # the first of the named commands that exists
    local c
    for c in "$@"; do
        if command -v "$c" >/dev/null 2>&1; then command -v "$c"; return 0; fi
    done
    return 1
}

# 1. Install.
if ! first mariadbd mysqld >/dev/null; then
    echo "mariadb.sh: installing mariadb-server..."
    log=$(mktemp)
    apt-get update -qq >"$log" 2>&1 || { cat "$log" >&2; die "apt-get update failed"; }
    apt-get install -y -qq -o Dpkg::Use-Pty=0 --no-install-recommends mariadb-server >"$log" 2>&1 \
        || { cat "$log" >&2; die "apt-get install mariadb-server failed"; }
    rm -f "$log"
    first mariadbd mysqld >/dev/null || die "mariadbd not found after installing mariadb-server"
fi

ADMIN=$(first mariadb-admin mysqladmin) || die "mariadb-admin not found"
CLIENT=$(first mariadb mysql) || die "mariadb client not found"

ping_server() { "$ADMIN" --connect-timeout=2 ping >/dev/null 2>&1; }

# 2. Start.
if ! ping_server; then
    install -d -o mysql -g mysql -m 0755 /run/mysqld
    install -d -o mysql -g adm -m 2750 /var/log/mysql
    # A pid file left by a server that is gone may name a pid now reused by another process, and
    # mariadbd-safe then refuses to start; drop it when no server process runs.
    pgrep -x 'mariadbd|mysqld' >/dev/null || rm -f /run/mysqld/mysqld.pid
    # The package's postinst normally initialises the data directory; do it if it is missing.
    if [ ! -d /var/lib/mysql/mysql ]; then
        INSTALL_DB=$(first mariadb-install-db mysql_install_db) || die "mariadb-install-db not found"
        install -d -o mysql -g mysql /var/lib/mysql
        "$INSTALL_DB" --user=mysql --datadir=/var/lib/mysql >/var/log/mysql/install-db.log 2>&1 \
            || die "initialising /var/lib/mysql failed (log: /var/log/mysql/install-db.log)"
    fi
    SAFE=$(first mariadbd-safe mysqld_safe) || die "mariadbd-safe not found"
    # Detached (own session, no terminal) so the server outlives this script; started as root, it
    # drops to the user `mysql`. Debian's config sends the log to syslog, which a container lacks,
    # so it goes to a file instead.
    setsid "$SAFE" --user=mysql --skip-syslog --log-error=/var/log/mysql/error.log \
        </dev/null >/dev/null 2>&1 &
    safe_pid=$!
    waited=0
    until ping_server; do
        kill -0 "$safe_pid" 2>/dev/null || ping_server || {
            tail -n 30 /var/log/mysql/error.log >&2 2>/dev/null || true
            die "server exited at start (log: /var/log/mysql/error.log)"; }
        [ "$waited" -lt "$WAIT" ] || { tail -n 30 /var/log/mysql/error.log >&2 2>/dev/null || true; die "server not answering after ${WAIT}s (log: /var/log/mysql/error.log)"; }
        sleep 1
        waited=$((waited + 1))
    done
fi

# 3. Database and user. Root logs in through the socket (unix_socket authentication).
{
    if [ "$FRESH" -eq 1 ]; then echo "DROP DATABASE IF EXISTS \`$DB\`;"; fi
    echo "CREATE DATABASE IF NOT EXISTS \`$DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;"
    for host in localhost 127.0.0.1; do
        echo "CREATE USER IF NOT EXISTS '$DB_USER'@'$host' IDENTIFIED BY '$DB_PASSWORD';"
        echo "ALTER USER '$DB_USER'@'$host' IDENTIFIED BY '$DB_PASSWORD';"
        echo "GRANT ALL PRIVILEGES ON \`$DB\`.* TO '$DB_USER'@'$host';"
    done
} | "$CLIENT" -uroot || die "creating database/user failed"

echo "mariadb.sh: MariaDB ready: database $DB, user $DB_USER on 127.0.0.1:3306$([ "$FRESH" -eq 1 ] && echo ' (fresh)')"
