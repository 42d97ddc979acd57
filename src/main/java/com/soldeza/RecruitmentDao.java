/*
 * Declares the data operations on Employer and Employee records: inserts, updates of one employer,
 * a list of employers or one employee, delete of an employer by id, and lookups by id, employer id
 * or first name.
 */
package com.soldeza;

import java.util.List;

public interface RecruitmentDao{
	
	void insert(Employer employer);

	void update(Employer employer);

	void update(List<Employer> employers);

	void delete(long employerid);

	void insertEmployer(Employer employer);
	void insertEmployee(Employee employee);

	public List<Employer> getEmployers(String firstName);
	
	public Employer getEmployer(int employerid);

	public List getEmployees(int employerid);
	
	public void updateEmployer(Employer e);

	public void updateEmployee(Employee e);

	public Employee getEmployee(int employeeid);
	
	}
