/*
 * Builds one Spring context from RecruitmentConfiguration, fetches the service and repository
 * beans by name, and exercises insert, get, prefix search, update and delete of employers and
 * employees through them. The helpers employer and employee insert through the service and hand
 * back the same object, now carrying its generated id. sessions counts open sessions in the H2
 * database, so a test can compare the count before and after a call to see that it released what
 * it opened. The last test runs RecruitmentDaoJdbcImpl.main with standard output captured and
 * checks the two lines it prints.
 */
package com.soldeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.PersistenceException;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The jobs of the recruitmentService and recruitmentRepository beans. All tests share one
 * in-memory database, so each uses names of its own.
 */
class RecruitmentTest {

	/**
	 * Built once when the class loads, so every test uses these same beans, and a failure here
	 * fails class initialisation and with it every test.
	 */
	private static final ApplicationContext context = new AnnotationConfigApplicationContext(RecruitmentConfiguration.class);
	/**
	 * Looked up by bean name and cast, so a renamed component or changed type shows up only when
	 * this runs.
	 */
	private static final RecruitmentService service = (RecruitmentService) context.getBean("recruitmentService");
	private static final RecruitmentRepository repository = (RecruitmentRepository) context.getBean("recruitmentRepository");

	/**
	 * Returns the object it inserted, relying on the insert to have set its generated id.
	 */
	private static Employer employer(String firstname, String lastname, String company) {
		Employer employer = new Employer();
		employer.setFirstname(firstname);
		employer.setLastname(lastname);
		employer.setCompany(company);
		service.insertEmployer(employer);
		return employer;
	}

	private static Employee employee(String firstname, String lastname, int employerid) {
		Employee employee = new Employee();
		employee.setFirstname(firstname);
		employee.setLastname(lastname);
		employee.setEmployerid(employerid);
		service.insertEmployee(employee);
		return employee;
	}

	/**
	 * The database's open sessions: a DAO call that leaves its context or entity manager open
	 * leaves one more.
	 */
	private static long sessions() throws SQLException {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, and
		// this connection is itself in the count. Both readings include it, so they are equal
		// exactly when the call in between left nothing open.
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:recruitment;DB_CLOSE_DELAY=-1");
				ResultSet count = connection.createStatement().executeQuery("select count(*) from information_schema.sessions")) {
			// count(*) yields one row, so the result of next() needs no check.
			count.next();
			return count.getLong(1);
		}
	}

	@Test
	void storesAndGetsEmployersUnderBothNames() throws SQLException {
		Employer byInsertEmployer = employer("Ada", "Store", "Acme");
		Employer byInsert = new Employer();
		byInsert.setFirstname("Bob");
		byInsert.setLastname("Store");
		byInsert.setCompany("Initech");
		// Taken after the setup insert, so only service.insert is measured.
		long sessions = sessions();
		service.insert(byInsert);
		assertEquals(sessions, sessions());

		assertNotEquals(byInsertEmployer.getId(), byInsert.getId());
		assertEquals("Acme", service.getEmployer(byInsertEmployer.getId()).getCompany());
		assertEquals("Bob", service.getEmployer(byInsert.getId()).getFirstname());
		// No row has id -1, so null is expected rather than an exception.
		assertNull(service.getEmployer(-1));
	}

	@Test
	void storesAndGetsEmployee() {
		Employer employer = employer("Egon", "Stored", "Acme");
		Employee employee = employee("Eve", "Stored", employer.getId());

		Employee read = service.getEmployee(employee.getId());
		assertEquals("Eve", read.getFirstname());
		assertEquals("Stored", read.getLastname());
		assertEquals(employer.getId(), read.getEmployerid());
		assertNull(service.getEmployee(-1));
	}

	@Test
	void findsEmployersByFirstNamePrefix() throws SQLException {
		employer("John", "Prefix", "A");
		employer("Joan", "Prefix", "B");
		employer("Mary", "Prefix", "C");

		long sessions = sessions();
		// Other tests' employers whose names start with Jo are dropped by the lastname filter.
		// Sorting removes any dependence on the order of the returned rows.
		List<String> found = service.getEmployers("Jo").stream().filter(e -> e.getLastname().equals("Prefix"))
				.map(Employer::getFirstname).sorted().collect(Collectors.toList());
		assertEquals(List.of("Joan", "John"), found);
		assertEquals(sessions, sessions());
		// A prefix that matches nothing must give an empty list, not null.
		assertTrue(service.getEmployers("NoSuchPrefix").isEmpty());
	}

	@Test
	void listsOnlyThatEmployersEmployees() {
		Employer mine = employer("Lena", "List", "A");
		Employer other = employer("Otto", "List", "B");
		employee("Ida", "List", mine.getId());
		employee("Ivo", "List", mine.getId());
		employee("Una", "List", other.getId());

		// Sorted so that the comparison ignores row order, while Una, who belongs to the other
		// employer, must be absent.
		List<String> found = service.getEmployees(mine.getId()).stream().map(Employee::getFirstname).sorted()
				.collect(Collectors.toList());
		assertEquals(List.of("Ida", "Ivo"), found);
	}

	@Test
	void updatesEmployer() throws SQLException {
		Employer employer = employer("Uma", "Before", "Old");
		employer.setFirstname("Ulla");
		employer.setLastname("After");
		employer.setCompany("New");
		// Taken before the first update, so the check at the end covers the successful update, the
		// read and the failed update together.
		long sessions = sessions();
		service.updateEmployer(employer);

		Employer read = service.getEmployer(employer.getId());
		assertEquals("Ulla", read.getFirstname());
		assertEquals("After", read.getLastname());
		assertEquals("New", read.getCompany());

		// A failed update, here a company too long for its column, closes all it opened too.
		employer.setCompany("x".repeat(300));
		assertThrows(PersistenceException.class, () -> service.updateEmployer(employer));
		assertEquals(sessions, sessions());
	}

	@Test
	void updatesEmployeeBindingEachValueToItsField() {
		Employer from = employer("Fritz", "Move", "Old");
		Employer to = employer("Tina", "Move", "New");
		Employee employee = employee("Pia", "Before", from.getId());
		employee.setFirstname("Paz");
		employee.setLastname("After");
		employee.setEmployerid(to.getId());
		// All three fields change to distinct values, so a value bound to the wrong column fails
		// one of the asserts below.
		service.updateEmployee(employee);

		Employee read = service.getEmployee(employee.getId());
		assertEquals("Paz", read.getFirstname());
		assertEquals("After", read.getLastname());
		assertEquals(to.getId(), read.getEmployerid());
	}

	@Test
	void repositoryUpdatesEveryListedEmployer() {
		Employer first = employer("Rita", "Many", "Old");
		Employer second = employer("Rolf", "Many", "Old");
		first.setCompany("NewOne");
		second.setCompany("NewTwo");
		// Each employer is read back separately, which shows that the second one in the list was
		// written as well as the first.
		repository.update(List.of(first, second));

		assertEquals("NewOne", repository.getEmployer(first.getId()).getCompany());
		assertEquals("NewTwo", repository.getEmployer(second.getId()).getCompany());
	}

	@Test
	void repositoryDeletesEmployerAndIgnoresUnknownId() {
		Employer employer = employer("Dora", "Delete", "Gone");
		repository.delete(employer.getId());

		assertNull(repository.getEmployer(employer.getId()));
		// The test passes only if deleting an id with no row returns normally.
		repository.delete(-1L);
	}

	@Test
	void exampleStoresAndPrintsRows() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The autoflushing stream sends each printed line to the buffer. The finally block
		// restores the real stdout even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			// As the asserts show, the arguments are the employer's first name, last name and
			// company, then the employee's first name and last name.
			RecruitmentDaoJdbcImpl.main(new String[] { "Xavier", "Example", "Acme", "Yara", "Example" });
		} finally {
			System.setOut(stdout);
		}
		// \R matches any line break, so both \n and \r\n output split into the same lines.
		String[] lines = out.toString().split("\\R");
		assertEquals(2, lines.length, out.toString());
		assertTrue(lines[0].matches("Employer \\d+ Xavier Example Acme"), lines[0]);
		// In "Employer 7 Xavier Example Acme" the second word is 7, and the employee line must end
		// with that same id.
		String employerid = lines[0].split(" ")[1];
		assertTrue(lines[1].matches("Employee \\d+ Yara Example " + employerid), lines[1]);
	}
}
