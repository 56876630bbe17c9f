<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Confirm trainers</title></head>
<body>
	<h1>Confirm trainers of <span id="org_name"><%= request.getAttribute("org_name") %></span></h1>
	<%= request.getAttribute("newTrainerList") %>
	<p>Emails already registered: <span id="email_ids"><%= request.getAttribute("emailIdList") %></span></p>
	<p>Pincodes: <span id="pincodes"><%= request.getAttribute("pincodeList") %></span></p>
	<% String servlet = "bulk_trainer_upload", listField = "newTrainerList"; %>
	<%@ include file="/mobile/confirm_form.jspf" %>
</body>
</html>
