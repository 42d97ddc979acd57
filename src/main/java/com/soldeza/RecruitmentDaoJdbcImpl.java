/*
 * Carries out the DAO operations through JPA, with no state kept between calls, since each method
 * obtains its EntityManagerFactory and EntityManager afresh and releases them before returning.
 * Inserts, updates and the delete run in a resource-local transaction, which the finally block
 * rolls back if commit was not reached. Reads run with no transaction and hand back entities whose
 * manager is already closed. Both update overloads go through updateEmployer, so an employer is
 * always rewritten by the same query. main runs one insert-and-read cycle through the
 * recruitmentService bean.
 */
package com.soldeza;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Repository;

@Repository("recruitmentDao")
public class RecruitmentDaoJdbcImpl implements RecruitmentDao {


	/**
	 * Persists the given Employer as a new entity; insertEmployer follows the very same steps.
	 */
	@Override
	public void insert(Employer employer) {
		// Every method builds its own context from RecruitmentConfiguration, takes the
		// EntityManagerFactory from it and closes both when done.
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	EntityTransaction transaction = entityManager.getTransaction();
    	try {
    		transaction.begin();
    		entityManager.persist(employer);    
    		transaction.commit();
    	} finally {
    		// If persist or commit throws, the transaction is still active here and gets rolled
    		// back before the exception leaves; after a successful commit isActive is false, so
    		// nothing is undone.
    		if (transaction.isActive())
    			transaction.rollback();
    		// The manager is closed before the context that supplied its factory.
    		entityManager.close();
    		applicationContext.close();
    	}
	}

	/**
	 * The row is chosen by the Employer's id, and its first name, last name and company are
	 * overwritten with the object's values.
	 */
	@Override
	public void update(Employer employer) {
		updateEmployer(employer);
	}

	/**
	 * Each employer gets its own context and transaction, in list order, so a failure part way
	 * leaves the earlier ones committed; an empty list does nothing and a null list throws
	 * NullPointerException.
	 */
	@Override
	public void update(List<Employer> employers) {
		for (Employer employer : employers)
			updateEmployer(employer);
	}

	/**
	 * Removes the Employer with this id; an id that no row has changes nothing.
	 */
	@Override
	public void delete(long employerid) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	EntityTransaction transaction = entityManager.getTransaction();
    	try {
    		transaction.begin();
    		// A bulk JPQL delete goes straight to the database rather than through managed
    		// entities.
    		Query q = entityManager.createQuery("delete from Employer E where E.id = :id");
    		// The long is cast to int before binding, keeping only its low 32 bits: 5 binds as 5,
    		// while 4294967297 binds as 1.
    		q.setParameter("id", (int) employerid);
    		q.executeUpdate();
    		transaction.commit();
    	} finally {
    		if (transaction.isActive())
    			transaction.rollback();
    		entityManager.close();
    		applicationContext.close();
    	}
	}

	/**
	 * The library's example: stores an Employer (first name, last name, company) and an Employee
	 * (first name, last name) under it, then prints the rows that the service reads back.
	 */
	public static void main(String[] args) {
		ApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
		RecruitmentService recruitmentService = (RecruitmentService)applicationContext.getBean("recruitmentService");

		// Needs at least five arguments, in the order: employer first name, last name, company,
		// then employee first name and last name; fewer throw ArrayIndexOutOfBoundsException.
		Employer employer = new Employer();
		employer.setFirstname(args[0]);
		employer.setLastname(args[1]);
		employer.setCompany(args[2]);
		recruitmentService.insertEmployer(employer);

		Employee employee = new Employee();
		employee.setFirstname(args[3]);
		employee.setLastname(args[4]);
		// Read only after insertEmployer has returned, so the employee is linked to whatever id
		// the employer object carries once persisted; the two inserts must stay in this order.
		employee.setEmployerid(employer.getId());
		recruitmentService.insertEmployee(employee);

		// getEmployers matches by prefix, so employers stored earlier whose first names start with
		// args[0] are printed as well.
		for (Employer e : recruitmentService.getEmployers(args[0]))
			System.out.println("Employer " + e.getId() + " " + e.getFirstname() + " " + e.getLastname() + " " + e.getCompany());
		for (Employee e : recruitmentService.getEmployees(employer.getId()))
			System.out.println("Employee " + e.getId() + " " + e.getFirstname() + " " + e.getLastname() + " " + e.getEmployerid());
	}
	
	/**
	 * Persists the Employee in its own transaction; its employerid is stored as given, with no
	 * check here that such an employer exists.
	 */
	@Override
	public void insertEmployee(Employee employee) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	EntityTransaction transaction = entityManager.getTransaction();
    	try {
    		transaction.begin();
    		entityManager.persist(employee);    
    		transaction.commit();
    	} finally {
    		if (transaction.isActive())
    			transaction.rollback();
    		entityManager.close();
    		applicationContext.close();
    	}
	}
	
	/**
	 * Same steps as insert: one persist inside one transaction, rolled back on failure.
	 */
	@Override
	public void insertEmployer(Employer employer) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	EntityTransaction transaction = entityManager.getTransaction();
    	try {
    		transaction.begin();
    		entityManager.persist(employer);    
    		transaction.commit();
    	} finally {
    		if (transaction.isActive())
    			transaction.rollback();
    		entityManager.close();
    		applicationContext.close();
    	}
	}

	@Override
	public List<Employer> getEmployers(String firstName) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	    Query query = entityManager.createQuery("select e from Employer e where e.firstname like :firstname");
    	    // Appending % makes this a prefix match: "Jo" finds "John" and "Joan". Any % or _
    	    // inside firstName also acts as a wildcard, and a null argument becomes the text
    	    // "null%".
    	    query.setParameter("firstname", firstName + "%");
    	    // The list is fully loaded before the manager closes below; the Employer objects are
    	    // then detached, so changing them does not reach the database unless passed to
    	    // updateEmployer.
    	    List<Employer> employers = query.getResultList();
    
    	    entityManager.close();
    	    applicationContext.close();
    	    return employers;
	}
	
	@Override
	public Employer getEmployer(int employerid) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
        // find returns null when no Employer has this id.
        Employer emp = entityManager.find(Employer.class,employerid);
        entityManager.close();
        applicationContext.close();
        return emp;
	}

	

	

	

	@Override
	public Employee getEmployee(int employeeid) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
        // find returns null when no Employee has this id.
        Employee emp = entityManager.find(Employee.class,employeeid);
        entityManager.close();
        applicationContext.close();
        return emp;
	}
	
	@Override
	public void updateEmployer(Employer e) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	EntityTransaction transaction = entityManager.getTransaction();
    	try {
	    	transaction.begin();
    	
    	
    	
	    	// Writes the id and last name to standard output on every update.
	    	System.out.println(e.getId());
	    	System.out.println(e.getLastname());
    	
	    	// Positional parameters are bound by number, not by where they appear: ?1 is the id in
	    	// the where clause, ?2 to ?4 the new first name, last name and company.
	    	Query q = entityManager.createQuery("update Employer E set E.firstname = ?2,  E.lastname = ?3,E.company = ?4 where E.id = ?1");
			  q.setParameter(2, e.getFirstname());
		    	q.setParameter(3, e.getLastname());
		    	q.setParameter(4, e.getCompany());
	    	
	    	
			  q.setParameter(1, e.getId());
		  
			  // Every row with this id has all three fields replaced, null values included; if no
			  // row has the id, nothing changes and no error is raised.
			  q.executeUpdate();
    		
    	
	    	transaction.commit();
    	} finally {
    		if (transaction.isActive())
    			transaction.rollback();
    		entityManager.close();
    		applicationContext.close();
    	}
	}
	
	@Override
	public void updateEmployee(Employee e) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	EntityTransaction transaction = entityManager.getTransaction();
    	try {
	    	transaction.begin();
    	
    	
    	
	    	System.out.println(e.getId());
	    	System.out.println(e.getLastname());
    	
	    	// Numbers run the other way here: ?4 first name, ?3 last name, ?2 employerid, ?1 id.
	    	// Changing a setParameter number without the matching placeholder moves a value into
	    	// another column.
	    	Query q = entityManager.createQuery("update Employee H set H.firstname = ?4,  H.lastname = ?3 ,H.employerid = ?2 where H.id = ?1");
		
	    	q.setParameter(4, e.getFirstname());
		    	q.setParameter(3, e.getLastname());
		    	q.setParameter(2, e.getEmployerid());
	    	
	    	
			  q.setParameter(1, e.getId());
		  
			  q.executeUpdate();
    		
    	
	    	transaction.commit();
    	} finally {
    		if (transaction.isActive())
    			transaction.rollback();
    		entityManager.close();
    		applicationContext.close();
    	}
	}

	@Override
	public List getEmployees(int employerid) {
		AnnotationConfigApplicationContext applicationContext = new AnnotationConfigApplicationContext(
	            RecruitmentConfiguration.class);
	    
    	EntityManagerFactory entityManagerFactory = applicationContext.getBean(EntityManagerFactory.class);    
    	EntityManager entityManager = entityManagerFactory.createEntityManager();    
    	    // Returns every Employee whose employerid equals the argument, or an empty list if
    	    // there is none, as a raw List of Employee entities.
    	    Query query = entityManager.createQuery("select e from Employee e where e.employerid = :employerid");
    	    query.setParameter("employerid", employerid);
    	    List<Employee> employees = query.getResultList();
    
    	    entityManager.close();
    	    applicationContext.close();
    	    return employees;
	}
	
}
