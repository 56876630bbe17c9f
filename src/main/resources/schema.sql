-- Tables that only raw SQL uses; Hibernate (hbm2ddl.auto=update) creates the mapped ones.
CREATE TABLE IF NOT EXISTS content_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS creative_creator (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS content_reviewer (id serial PRIMARY KEY, name varchar(255), email varchar(255));
CREATE TABLE IF NOT EXISTS task_reviewer (id serial PRIMARY KEY, status varchar(255), reviewer_id integer, task_id integer);

-- notifications, events, publishing
CREATE TABLE IF NOT EXISTS event_queue (id uuid PRIMARY KEY DEFAULT gen_random_uuid(), event_name varchar(255), batch_id integer);
CREATE TABLE IF NOT EXISTS event_queue_events (id serial PRIMARY KEY, event_queue_id uuid, event_for varchar(255), user_id integer, event_id uuid, created_at timestamp, updated_at timestamp);
CREATE TABLE IF NOT EXISTS istar_assessment_event (id uuid PRIMARY KEY DEFAULT gen_random_uuid(), actor_id integer, created_at timestamp, creator_id integer, eventdate timestamp, eventhour integer, eventminute integer, isactive boolean, type varchar(255), updated_at timestamp, task_id uuid, status varchar(255), action varchar(255), assessment_id integer, parent_id uuid, batch_id integer);

-- course authoring and media

-- assessments, skills and reports
