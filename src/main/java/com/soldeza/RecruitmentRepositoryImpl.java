/*
 * Acts as the bean named recruitmentRepository. Each method passes its arguments unchanged to the
 * injected DAO and returns what that returns, adding no checks, caching or transactions of its
 * own. Results such as a null from a lookup therefore come straight from the DAO.
 */
package com.soldeza;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

/**
 * Forwards calls to the DAO bean named "recruitmentDao".
 */
@Repository
@Service("recruitmentRepository")
public class RecruitmentRepositoryImpl  implements RecruitmentRepository{

	
	
	/**
	 * Filled by Spring through the setter after construction; any method called before injection
	 * throws NullPointerException.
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
	public void update(Employer employer) {
		recruitmentDao.update(employer);
	}

	@Override
	public void update(List<Employer> employers) {
		recruitmentDao.update(employers);
	}

	@Override
	public void delete(long employerid) {
		recruitmentDao.delete(employerid);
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
	 * Narrows the DAO's raw List to List<Employee> without a check; the list is passed on as it
	 * is.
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
