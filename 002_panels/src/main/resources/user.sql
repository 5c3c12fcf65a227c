-- The program's logins: PpcDb connects with an empty user name and password (the anonymous
-- accounts MySQLImportPanel creates), RulesDb as GreedUser from 127.0.0.1, Migrate as protean_user.
CREATE USER IF NOT EXISTS 'GreedUser'@'127.0.0.1';
CREATE USER IF NOT EXISTS 'GreedUser'@'localhost';
CREATE USER IF NOT EXISTS 'protean_user'@'localhost';
CREATE USER IF NOT EXISTS 'protean_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON proteus.* TO ''@'localhost', ''@'%', 'GreedUser'@'127.0.0.1', 'GreedUser'@'localhost', 'protean_user'@'localhost', 'protean_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON proteusweb.* TO ''@'localhost', ''@'%', 'protean_user'@'localhost', 'protean_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON dataelements.* TO ''@'localhost', ''@'%', 'GreedUser'@'127.0.0.1', 'GreedUser'@'localhost', 'protean_user'@'localhost', 'protean_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON rules.* TO ''@'localhost', ''@'%', 'GreedUser'@'127.0.0.1', 'GreedUser'@'localhost', 'protean_user'@'localhost', 'protean_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON jessrules.* TO ''@'localhost', ''@'%', 'protean_user'@'localhost', 'protean_user'@'127.0.0.1';
FLUSH PRIVILEGES;
