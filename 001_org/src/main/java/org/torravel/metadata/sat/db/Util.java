package org.torravel.metadata.sat.db;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Builds the one Hibernate session factory of the metadata database from hibernate.cfg.xml.
 */
public class Util {

	private static SessionFactory sessionFactory;

	public SessionFactory getSessionFactory() {
		synchronized (Util.class) {
			if (sessionFactory == null)
				sessionFactory = new Configuration().configure().buildSessionFactory();
			return sessionFactory;
		}
	}
}
