/*
 * Registered as the recruitmentService bean that main looks up by name. Each method hands its
 * arguments to the injected recruitmentDao and returns its result, doing no work of its own.
 */
package com.soldeza;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("recruitmentService")
public class RecruitmentServiceImpl implements RecruitmentService{

	
	
	/**
	 * Injected through the setter; it stays null until Spring calls it, so an instance made with
	 * new must call setRecruitmentDao first.
	 */
	private RecruitmentDao recruitmentDao;

	
	@Autowired
	@Qualifier("recruitmentDao")
	public void setRecruitmentDao(RecruitmentDao recruitmentDao) {
		this.recruitmentDao = recruitmentDao;
	}
	@Override
	public void insert(Employer employer) {
		recruitmentDao.insert(employer);
		
	}
	
	@Override
	public void updateEmployer(Employer e) {
		recruitmentDao.updateEmployer(e);
		
	}
	@Override
	public void insertEmployee(Employee employee) {
		recruitmentDao.insertEmployee(employee);
		
	}
	

	@Override
	public void updateEmployee(Employee e) {
		recruitmentDao.updateEmployee(e);
		
	}
	@Override
	public void insertEmployer(Employer employer) {
		recruitmentDao.insertEmployer(employer);
		
	}
	

	@Override
	public List<Employer> getEmployers(String firstName) {
		return recruitmentDao.getEmployers(firstName);
	}
	
	@Override
	public Employer getEmployer(int employerid) {
		return recruitmentDao.getEmployer(employerid);
	}
	/**
	 * The DAO returns a raw List; it is handed back as List<Employee> without any check of its
	 * elements.
	 */
	@Override
	public List<Employee> getEmployees(int employerid) {
		return recruitmentDao.getEmployees(employerid);
	}
	
	@Override
	public Employee getEmployee(int employeeid) {
		return recruitmentDao.getEmployee(employeeid);
	}
}
