-- Tables that only raw SQL uses; Hibernate (hbm2ddl.auto=update) creates the mapped ones.
CREATE TABLE IF NOT EXISTS content_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS creative_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS content_reviewer (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS task_reviewer (id serial PRIMARY KEY, status varchar(255), reviewer_id integer, task_id integer);

-- notifications, events, publishing

-- course authoring and media

-- impress and Jarvis: slide_text holds whole slide XML (a table Hibernate made earlier had varchar(255))
ALTER TABLE IF EXISTS slide ALTER COLUMN slide_text TYPE text;

-- assessments, skills and reports
