<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Confirm organizations</title></head>
<body>
	<h1>Confirm organizations</h1>
	<%= request.getAttribute("orgList") %>
	<p>Organizations already registered: <span id="org_names"><%= request.getAttribute("orgNameList") %></span></p>
	<% String servlet = "bulk_upload", listField = "new_org_list"; %>
	<%@ include file="/mobile/confirm_form.jspf" %>
</body>
</html>
