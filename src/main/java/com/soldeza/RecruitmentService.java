/*
 * Declares the operations main and other callers use on Employer and Employee records; unlike the
 * DAO it has no delete and no list update.
 */
package com.soldeza;

import java.util.List;

public interface RecruitmentService{
	
	void insert(Employer employer);
	void insertEmployee(Employee employee);
	void insertEmployer(Employer employer);


	public List<Employer> getEmployers(String firstName);
	
	public Employer getEmployer(int employerid);


	public List<Employee> getEmployees(int employerid);
	
	public void updateEmployer(Employer e);

	public void updateEmployee(Employee e);

	public Employee getEmployee(int  employeeid);
	
	}
