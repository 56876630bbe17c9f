package com.talrilia.apps.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.jdbc.ReturningWork;

/**
 * Runs raw SQL and HQL through the current thread's session. Each call commits its own
 * transaction; inside a transaction the caller already began, the caller commits.
 */
public class DBUTILS extends BaseHibernateDAO {

	/**
	 * Rows keyed by column label, values as JDBC returns them; a statement that returns no rows
	 * (an update) gives an empty list.
	 */
	public List<HashMap<String, Object>> executeQuery(String sql) {
		return inTransaction(connection -> {
			List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
			try (Statement statement = connection.createStatement()) {
				if (statement.execute(sql)) {
					ResultSet resultSet = statement.getResultSet();
					ResultSetMetaData meta = resultSet.getMetaData();
					while (resultSet.next()) {
						HashMap<String, Object> row = new LinkedHashMap<String, Object>();
						for (int i = 1; i <= meta.getColumnCount(); i++) {
							row.put(meta.getColumnLabel(i), resultSet.getObject(i));
						}
						rows.add(row);
					}
				}
			}
			return rows;
		});
	}

	/**
	 * Runs one statement or several separated by semicolons.
	 */
	public void executeUpdate(String sql) {
		inTransaction(connection -> {
			try (Statement statement = connection.createStatement()) {
				return statement.execute(sql);
			}
		});
	}

	public void executeUpdateBulk(String sql) {
		executeUpdate(sql);
	}

	/**
	 * Runs an INSERT ... RETURNING id and gives back that id.
	 */
	public int executeUpdateReturn(String sql) {
		return ((Number) executeQuery(sql).get(0).values().iterator().next()).intValue();
	}

	/**
	 * Moves the sequence past the largest id of the table, so the next default id is free. A
	 * sequence already past it is left alone, so ids it hands out meanwhile are not given again.
	 */
	public void syncPkeySeq(String table, String sequence) {
		String sql = "SELECT setval(CAST(? AS regclass), MAX(id)) FROM \"" + table + "\" HAVING MAX(id) > COALESCE(pg_sequence_last_value(CAST(? AS regclass)), 0)";
		inTransaction(connection -> {
			try (PreparedStatement statement = connection.prepareStatement(sql)) {
				statement.setString(1, sequence);
				statement.setString(2, sequence);
				return statement.execute();
			}
		});
	}

	@SuppressWarnings("unchecked")
	public List<Object> executeHQL(String hql) {
		return getSession().createQuery(hql).list();
	}

	private <T> T inTransaction(ReturningWork<T> work) {
		Session session = getSession();
		Transaction tx = session.getTransaction();
		boolean own = !tx.isActive();
		if (own) {
			tx.begin();
		}
		try {
			session.flush();
			T result = session.doReturningWork(work);
			if (own) {
				tx.commit();
			}
			return result;
		} catch (RuntimeException e) {
			if (own) {
				tx.rollback();
			}
			throw e;
		}
	}
}
