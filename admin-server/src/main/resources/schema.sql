-- Schema of the admin server (the tables of admin-domain's jOOQ classes), run by Spring at every
-- start (spring.sql.init); idempotent.
CREATE DATABASE IF NOT EXISTS app_admin DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS bocp DEFAULT CHARACTER SET utf8mb4;

CREATE TABLE IF NOT EXISTS app_admin.app_info (
    id           VARCHAR(50) NOT NULL DEFAULT '',
    app_code     VARCHAR(255),
    app_type     VARCHAR(255),
    app_group    VARCHAR(255),
    app_language VARCHAR(255),
    app_name     VARCHAR(255),
    app_arch     VARCHAR(255),
    app_id       VARCHAR(255),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.node_info (
    id          VARCHAR(50) NOT NULL DEFAULT '',
    name        VARCHAR(50),
    node_code   VARCHAR(255),
    app_code    VARCHAR(255),
    env_code    VARCHAR(255),
    last_time   DATETIME,
    app_version VARCHAR(255),
    delete_flag TINYINT,
    group_name  VARCHAR(255),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.persistent_config (
    id          VARCHAR(50)  NOT NULL DEFAULT '',
    name        VARCHAR(50),
    craete_time DATETIME,
    create_user VARCHAR(255) NOT NULL DEFAULT '',
    app_code    VARCHAR(255),
    env_code    VARCHAR(255),
    config_type VARCHAR(255),
    config_code VARCHAR(255),
    description VARCHAR(255),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.persistent_config_value (
    id          VARCHAR(50) NOT NULL DEFAULT '',
    config_id   VARCHAR(50),
    value       LONGTEXT,
    create_user VARCHAR(255),
    create_time DATETIME,
    revision    INT NOT NULL DEFAULT 0,
    update_time DATETIME,
    update_user VARCHAR(255),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.extension_registry (
    id                  VARCHAR(50) NOT NULL DEFAULT '',
    enabled             TINYINT,
    extension_point     VARCHAR(255),
    service_provider    VARCHAR(255),
    extension_raw_value VARCHAR(5000),
    extension_name      VARCHAR(255),
    extension_desc      VARCHAR(255),
    create_time         DATETIME,
    update_time         DATETIME,
    extension_router    VARCHAR(255),
    revision            INT,
    extension_classname VARCHAR(255),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.ep_definition (
    id                BIGINT NOT NULL AUTO_INCREMENT,
    code              VARCHAR(100),
    name              VARCHAR(200),
    owner             VARCHAR(50),
    scene_description LONGTEXT,
    app_id            BIGINT,
    class_name        LONGTEXT,
    method_name       VARCHAR(50),
    bo_app_id         BIGINT,
    input_code        VARCHAR(50),
    input_version     VARCHAR(20),
    output_code       VARCHAR(50),
    output_version    VARCHAR(20),
    status            BIGINT,
    create_user       BIGINT,
    update_user_name  VARCHAR(100),
    create_user_name  VARCHAR(100),
    create_time       DATETIME DEFAULT CURRENT_TIMESTAMP,
    delete_flag       VARCHAR(2) DEFAULT '0',
    update_user       BIGINT,
    update_time       DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.ep_impl (
    id                BIGINT NOT NULL AUTO_INCREMENT,
    ep_definition_id  BIGINT,
    code              VARCHAR(100),
    name              VARCHAR(200),
    owner             VARCHAR(50),
    scene_description LONGTEXT,
    type              INT,
    app_id            BIGINT,
    status            BIGINT,
    delete_flag       VARCHAR(2) DEFAULT '0',
    create_time       DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_user       BIGINT,
    create_user       BIGINT,
    update_time       DATETIME DEFAULT CURRENT_TIMESTAMP,
    create_user_name  VARCHAR(100),
    update_user_name  VARCHAR(100),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.ep_impl_publish (
    id               BIGINT NOT NULL AUTO_INCREMENT,
    ep_impl_id       BIGINT,
    app_id           BIGINT,
    env              INT,
    status           BIGINT,
    create_time      DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time      DATETIME DEFAULT CURRENT_TIMESTAMP,
    create_user      BIGINT,
    delete_flag      VARCHAR(2) DEFAULT '0',
    create_user_name VARCHAR(100),
    update_user      BIGINT,
    update_user_name VARCHAR(100),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.ep_business_identity (
    id               BIGINT NOT NULL AUTO_INCREMENT,
    ep_definition_id BIGINT,
    filter_condition LONGTEXT,
    ep_impl_id       VARCHAR(20),
    status           BIGINT,
    create_user_name VARCHAR(100),
    update_time      DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_user      BIGINT,
    create_user      BIGINT,
    delete_flag      VARCHAR(2) DEFAULT '0',
    create_time      DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_user_name VARCHAR(100),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.ep_business_level (
    id               BIGINT NOT NULL AUTO_INCREMENT,
    p_id             BIGINT,
    level            INT,
    node_code        VARCHAR(50),
    node_name        VARCHAR(200),
    ep_definition_id BIGINT,
    status           BIGINT,
    create_user      BIGINT,
    update_user      BIGINT,
    delete_flag      VARCHAR(2) DEFAULT '0',
    update_user_name VARCHAR(100),
    update_time      DATETIME DEFAULT CURRENT_TIMESTAMP,
    create_time      DATETIME DEFAULT CURRENT_TIMESTAMP,
    create_user_name VARCHAR(100),
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.ep_tenant_route (
    id                   BIGINT NOT NULL AUTO_INCREMENT,
    tenant_code          VARCHAR(200),
    business_level_id    BIGINT,
    business_identity_id BIGINT,
    update_user_name     VARCHAR(100),
    create_user_name     VARCHAR(100),
    create_user          BIGINT,
    create_time          DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_user          BIGINT,
    update_time          DATETIME DEFAULT CURRENT_TIMESTAMP,
    delete_flag          VARCHAR(2) DEFAULT '0',
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_admin.ep_tenant_route_publish (
    id                 BIGINT NOT NULL AUTO_INCREMENT,
    ep_tenant_route_id BIGINT,
    app_id             BIGINT,
    env                INT,
    status             BIGINT,
    create_time        DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time        DATETIME DEFAULT CURRENT_TIMESTAMP,
    create_user        BIGINT,
    delete_flag        VARCHAR(2) DEFAULT '0',
    create_user_name   VARCHAR(100),
    update_user        BIGINT,
    update_user_name   VARCHAR(100),
    PRIMARY KEY (id)
);

-- a view in the jOOQ class (no key); kept here as a plain table with the same columns
CREATE TABLE IF NOT EXISTS app_admin.route_config_detail (
    definition_code   VARCHAR(100),
    definition_app_id BIGINT,
    impl_code         VARCHAR(100),
    impl_type         INT,
    impl_app_id       BIGINT,
    impl_env          INT,
    tenant_code       VARCHAR(200),
    filter_condition  LONGTEXT
);

CREATE TABLE IF NOT EXISTS bocp.app (
    id               BIGINT NOT NULL,
    project_id       BIGINT,
    unique_id        BIGINT,
    tenant_id        BIGINT,
    tenant_code      VARCHAR(55),
    auth_app_id      VARCHAR(200),
    name             VARCHAR(128),
    code             VARCHAR(128),
    alias            VARCHAR(128),
    remark           VARCHAR(512),
    url              VARCHAR(256),
    version          VARCHAR(64),
    status           VARCHAR(64),
    create_user      BIGINT,
    create_time      DATETIME,
    update_user      BIGINT,
    update_time      DATETIME,
    delete_flag      VARCHAR(64),
    create_user_name VARCHAR(100),
    update_user_name VARCHAR(100),
    manager          VARCHAR(100),
    type             VARCHAR(10),
    logo             VARCHAR(255),
    theme            VARCHAR(255),
    origin_app_id    BIGINT,
    branch_code      VARCHAR(64),
    module_version   VARCHAR(64),
    dict_version     VARCHAR(64),
    PRIMARY KEY (id)
);
