<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Confirm students</title></head>
<body>
	<h1>Confirm students</h1>
	<%= request.getAttribute("newStudentList") %>
	<p>Emails already registered: <span id="email_ids"><%= request.getAttribute("emailIdList") %></span></p>
	<p>Pincodes: <span id="pincodes"><%= request.getAttribute("pincodeList") %></span></p>
	<% String servlet = "bulk_student_upload", listField = "newStudentList"; %>
	<%@ include file="/mobile/confirm_form.jspf" %>
</body>
</html>
