-- Tables that only raw SQL uses; Hibernate (hbm2ddl.auto=update) creates the mapped ones.
CREATE TABLE IF NOT EXISTS content_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS creative_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS content_reviewer (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS task_reviewer (id serial PRIMARY KEY, status varchar(255), reviewer_id integer, task_id integer);

-- notifications, events, publishing

-- course authoring and media

-- assessments, skills and reports
