#!/bin/bash
# Starts MariaDB on 127.0.0.1:3306 with the settings the program needs, then creates and fills the
# databases from the installer's scripts (002_panels/src/main/resources), as MySQLImportPanel does.
# Run as root on Debian with mariadb-server installed.
set -euo pipefail
cd "$(dirname "$0")/.."
SQL=002_panels/src/main/resources

cat > /etc/mysql/mariadb.conf.d/99-protean.cnf <<'CNF'
[mysqld]
bind-address = 127.0.0.1
port = 3306
# the code names the same tables in mixed case (Protocol/protocol, FigLocation, ...)
lower_case_table_names = 1
# not strict, as the MySQL servers the program was written for
sql_mode = NO_ENGINE_SUBSTITUTION
CNF

if ! mysqladmin ping --silent >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe >/dev/null 2>&1 &)
  for i in $(seq 1 60); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi

for db in proteus dataelements jessrules rules; do
  mysql -uroot -e "DROP DATABASE IF EXISTS $db"
  mysql -uroot < $SQL/${db}_base.sql
done
for db in proteus dataelements jessrules rules; do
  mysql -uroot < $SQL/${db}_data.sql
done
mysql -uroot -e "CREATE USER IF NOT EXISTS ''@'localhost'; CREATE USER IF NOT EXISTS ''@'%';"
# root also logs in with a password over TCP, as the installer and the tests do (root/root)
mysql -uroot -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('root')"
mysql -uroot < $SQL/user.sql
# the other databases Migrate copies: the patients, and greed, the rule editor's database by its older name
mysql -uroot < db/patient.sql
mysql -uroot -e "DROP DATABASE IF EXISTS greed"
sed 's/^CREATE DATABASE rules;/CREATE DATABASE greed;/; s/^USE rules;/USE greed;/' $SQL/rules_base.sql | mysql -uroot
mysql -uroot -e "GRANT ALL PRIVILEGES ON greed.* TO 'protean_user'@'localhost', 'protean_user'@'127.0.0.1'"
echo "MariaDB ready, databases loaded"
