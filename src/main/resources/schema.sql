-- Tables that only raw SQL uses; Hibernate (hbm2ddl.auto=update) creates the mapped ones.
-- Id sequences that mapped tables take their default from, for rows raw SQL inserts without an id.
CREATE SEQUENCE IF NOT EXISTS student_id_seq;
CREATE SEQUENCE IF NOT EXISTS slide_id_seq;
CREATE TABLE IF NOT EXISTS content_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS creative_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS content_reviewer (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS task_reviewer (id serial PRIMARY KEY, status varchar(255), reviewer_id integer, task_id integer);

-- notifications, events, publishing
CREATE TABLE IF NOT EXISTS event_queue (id uuid PRIMARY KEY DEFAULT gen_random_uuid(), event_name varchar(255), batch_id integer);
CREATE TABLE IF NOT EXISTS event_queue_events (id serial PRIMARY KEY, event_queue_id uuid, event_for varchar(255), user_id integer, event_id uuid, created_at timestamp, updated_at timestamp);
CREATE TABLE IF NOT EXISTS istar_assessment_event (id uuid PRIMARY KEY DEFAULT gen_random_uuid(), actor_id integer, created_at timestamp, creator_id integer, eventdate timestamp, eventhour integer, eventminute integer, isactive boolean, type varchar(255), updated_at timestamp, task_id uuid, status varchar(255), action varchar(255), assessment_id integer, parent_id uuid, batch_id integer);

-- course authoring and media
-- image_task and video_task (MediaUploadHelper's SQL) are the IMAGE and VIDEO rows of task, the rows ImageTask and VideoTask map;
-- task is made here only when Hibernate has not made it yet (it then adds the other columns)
CREATE TABLE IF NOT EXISTS task (id serial PRIMARY KEY, item_id integer, item_type varchar(255), status varchar(255));
CREATE OR REPLACE VIEW image_task AS SELECT id, item_id, status FROM task WHERE item_type = 'IMAGE';
CREATE OR REPLACE VIEW video_task AS SELECT id, item_id, status FROM task WHERE item_type = 'VIDEO';

-- assessments, skills and reports
CREATE TABLE IF NOT EXISTS lob_points_data (id integer PRIMARY KEY, lobj_id integer, student_id integer, points_earned integer, max_points integer, created_at timestamp);
CREATE TABLE IF NOT EXISTS lobj_student_aggregate (id integer PRIMARY KEY, lobj_id integer, student_id integer, rank_batch integer, rank_country integer, rank_globe integer, rank_organization integer, percentile_batch integer, percentile_organization integer, percentile_country integer, percentile_globe integer, created_at timestamp, points_earned integer, max_points integer, percentage integer);
CREATE TABLE IF NOT EXISTS skill_pointer (id integer PRIMARY KEY, skill_id integer, student_id integer, points_earned integer, max_points integer, timestamp timestamp, value integer, percentile_batch integer, percentile_organization integer, percentile_country integer, percentile_globe integer, rank_country integer, rank_globe integer, rank_batch integer, rank_organization integer, percentage integer);
CREATE TABLE IF NOT EXISTS batch_course (id serial PRIMARY KEY, batch_group_id integer, course_id integer);
-- mapped by SkillPrecentile, created here first so that its columns are in the order of the positional INSERTs of AssessmentV2Services
CREATE TABLE IF NOT EXISTS skill_precentile (id serial PRIMARY KEY, student_id integer, skill_id integer, timestamp timestamp, percentile_country integer, percentile_globe integer, percentile_batch integer, percentile_organization integer, accurcy integer, value real, points_earned integer, max_points integer, rank_country integer, rank_globe integer, rank_batch integer, rank_organization integer, percentage integer, type varchar(255));
