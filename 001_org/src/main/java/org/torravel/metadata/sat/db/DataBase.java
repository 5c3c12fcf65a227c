/*
 * Wraps a Hibernate session factory obtained from Util behind save, update, load and
 * criteria-search calls. Each call takes the factory's current session, and most open a new
 * session when it is not open, then begin and commit their own transaction. beginTransaction and
 * commit split this so a caller can group work: call beginTransaction first, then commit.
 */
package org.torravel.metadata.sat.db;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;

public class DataBase {

	private static final Logger logger = Logger.getLogger(DataBase.class);

	private final Util util;

	public DataBase() {
		util = new Util();
		// Opens and at once closes one session, so the factory is used when the object is built
		// rather than on the first data call.
		util.getSessionFactory().openSession().close();
	}

	public void persist(Object object) {

		Session session = util.getSessionFactory().getCurrentSession();
		if (!session.isOpen())
			session = util.getSessionFactory().openSession();
		session.beginTransaction();
		session.save(object);
		session.flush();
		session.getTransaction().commit();
	}

	public void persist(Object[] object) {
		Session session = util.getSessionFactory().getCurrentSession();
		if (!session.isOpen())
			session = util.getSessionFactory().openSession();
		session.beginTransaction();
		// All elements go into one transaction and are committed together; an empty array commits
		// a transaction with no changes.
		for (int i = 0; i < object.length; ++i) {
			session.saveOrUpdate(object[i]);
		}
		session.getTransaction().commit();
	}

	/**
	 * Searches the database for objects of a given class whose properties
	 * match (case-insensitively) the given property/value pairs
	 */
	public List search(Class ContainingClass, Map tokensMap) {
		logger.debug("In the search Method");
		logger.debug("Searching in the table for the class " + ContainingClass);
		Session session = util.getSessionFactory().getCurrentSession();
		if (!session.isOpen())
			session = util.getSessionFactory().openSession();
		session.beginTransaction();
		Criteria cr = session.createCriteria(ContainingClass);
		Object[] mapKeys = tokensMap.keySet().toArray();

		for (Object key : mapKeys) {
			// Each entry adds a case-insensitive LIKE restriction, and Criteria joins them with
			// AND; the value is the pattern, so name mapped to "sm%" matches "Smith" but not
			// "Asmith", and an empty map returns every row of the class.
			cr.add(Expression.ilike(key.toString(), tokensMap.get(key)));
			logger.debug("Adding (property, value) to the search criteria: "
					+ "(" + key + ", " + tokensMap.get(key));
		}
		List results = cr.list();
		session.getTransaction().commit();
		logger.debug("The result set is " + results + " and the size is "
				+ results.size());
		return results;
	}

	public void update(Object object) {
		Session session = util.getSessionFactory().getCurrentSession();
		if (!session.isOpen())
			session = util.getSessionFactory().openSession();
		session.beginTransaction();
		session.update(object);
		session.flush();
		session.getTransaction().commit();
	}

	public void saveOrUpdate(Object object) {
		Session session = util.getSessionFactory().getCurrentSession();
		if (!session.isOpen())
			session = util.getSessionFactory().openSession();
		session.beginTransaction();
		session.saveOrUpdate(object);
		session.flush();
		session.getTransaction().commit();
	}

	/**
	 * The transaction stays open on the session until commit() is called.
	 */
	public void beginTransaction() {
		Session session = util.getSessionFactory().getCurrentSession();
		if (!session.isOpen())
			session = util.getSessionFactory().openSession();
		session.beginTransaction();
	}

	public Object load(Class clazz, Serializable primaryKey) {
		Object obj = null;
		Session session = util.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			// get returns null when no row has this key.
			obj = session.get(clazz, primaryKey);
		} catch (Exception e) {
			// retry once with a freshly opened session
			session.close();
			// The retry uses its own session, closed in the finally block; a second exception
			// propagates to the caller.
			session = util.getSessionFactory().openSession();
			try {
				session.beginTransaction();
				obj = session.get(clazz, primaryKey);
				session.getTransaction().commit();
			} finally {
				session.close();
			}
			return obj;
		}
		session.getTransaction().commit();
		return obj;
	}

	public void commit() {
		Session session = util.getSessionFactory().getCurrentSession();
		session.getTransaction().commit();
	}
}
