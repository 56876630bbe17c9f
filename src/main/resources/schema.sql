-- Tables that raw SQL uses and no entity maps yet; Hibernate (hbm2ddl.auto=update) creates the rest.
CREATE TABLE IF NOT EXISTS task (id serial PRIMARY KEY, status varchar(255), created_at timestamp, start_date timestamp, end_date timestamp);
CREATE TABLE IF NOT EXISTS task_log (id serial PRIMARY KEY, task_id integer, created_at timestamp);
CREATE TABLE IF NOT EXISTS address (id serial PRIMARY KEY, addressline1 varchar(255), addressline2 varchar(255), pincode_id integer);
CREATE TABLE IF NOT EXISTS organization (id serial PRIMARY KEY, name varchar(255), org_type varchar(255), address_id integer, max_students integer);
CREATE TABLE IF NOT EXISTS batch_group (id serial PRIMARY KEY, createdat timestamp, max_students integer, name varchar(255), updatedat timestamp, college_id integer);
CREATE TABLE IF NOT EXISTS student (id serial PRIMARY KEY, email varchar(255) UNIQUE, gender varchar(255), is_verified boolean, mobile bigint, name varchar(255), password varchar(255), user_type varchar(255), father_name varchar(255), mother_name varchar(255), address_id integer, organization_id integer);
CREATE TABLE IF NOT EXISTS batch_students (id serial PRIMARY KEY, batch_group_id integer, student_id integer, user_type varchar(255));
CREATE TABLE IF NOT EXISTS student_note (id serial PRIMARY KEY, student_id integer, course_id integer, lesson_id integer, note_text text, timestamp timestamp, slide_id integer, slide_url varchar(255));
