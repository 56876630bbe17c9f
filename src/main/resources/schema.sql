-- Tables that only raw SQL uses; Hibernate (hbm2ddl.auto=update) creates the mapped ones.
CREATE TABLE IF NOT EXISTS content_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS creative_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS content_reviewer (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS task_reviewer (id serial PRIMARY KEY, status varchar(255), reviewer_id integer, task_id integer);

-- notifications, events, publishing

-- course authoring and media
-- image_task and video_task (MediaUploadHelper's SQL) are the IMAGE and VIDEO rows of task, the rows ImageTask and VideoTask map;
-- task is made here only when Hibernate has not made it yet (it then adds the other columns)
CREATE TABLE IF NOT EXISTS task (id serial PRIMARY KEY, item_id integer, item_type varchar(255), status varchar(255));
CREATE OR REPLACE VIEW image_task AS SELECT id, item_id, status FROM task WHERE item_type = 'IMAGE';
CREATE OR REPLACE VIEW video_task AS SELECT id, item_id, status FROM task WHERE item_type = 'VIDEO';

-- assessments, skills and reports
