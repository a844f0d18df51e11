package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterTemplateDto;
import com.selbetia.posmobile.data.entities.AgencyRegisterTemplate;
import com.selbetia.posmobile.data.entities.RegisterHardwareTemplate;
import com.selbetia.posmobile.data.entities.RegisterTemplate;
import com.selbetia.posmobile.util.ConfigDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Database access object for entity class {@link com.selbetia.posmobile.data.entities.AgencyRegisterTemplate}.
 */
@Dao
public abstract class MobileAgencyRegisterTemplatesDao {

    /** Get all the {@link AgencyRegisterTemplate} from database */
    @Query("SELECT * FROM agency_register_templates")
    public abstract List<AgencyRegisterTemplate> getAgencyRegisterTemplates();

    /** Gets the {@link AgencyRegisterTemplate} by its Id. */
    @Query("SELECT * FROM agency_register_templates WHERE id = :agencyRegisterTemplateId")
    public abstract AgencyRegisterTemplate getAgencyRegisterTemplateById(int agencyRegisterTemplateId);

    /**
     * Gets the {@link AgencyRegisterTemplate} that contains a {@link RegisterTemplate}
     * and a {@link RegisterHardwareTemplate} with given supportedHardwareId
     * */
    public AgencyRegisterTemplate getAgencyTemplateByHardwareId(int supportedHardwareId) {
        // Gets all templates
        List<AgencyRegisterTemplate> agencyRegisterTemplates = getAgencyTemplatesWithHardwareTemplates();
        // Returns the first match in table order; later templates with the same hardware id are
        // never reached.
        if (agencyRegisterTemplates != null && !agencyRegisterTemplates.isEmpty()) {
            // Checks each template
            for (AgencyRegisterTemplate agencyRegisterTemplate : agencyRegisterTemplates) {
                // The read path builds a RegisterTemplate for every row, so this is never null for
                // rows from the table.
                RegisterTemplate registerTemplate = agencyRegisterTemplate.getRegisterTemplate();
                // Verifies that register template contains a hardware template
                if (registerTemplate.getHardwareTemplateList() != null
                        && !registerTemplate.getHardwareTemplateList().isEmpty()) {
                    // Gets the first hardware template
                    RegisterHardwareTemplate hardwareTemplate = registerTemplate.getHardwareTemplateList().get(0);
                    // Verifies if the supported hardware Id is equal to given id
                    if (hardwareTemplate.getSupportedHardwareId().id == supportedHardwareId) {
                        // Only the first hardware template of each register template is compared;
                        // a match in a later position is ignored.
                        return agencyRegisterTemplate;
                    }
                }
            }
        }
        // Null when the table is empty or no template's first hardware template matches.
        return null;
    }

    /** Gets all {@link AgencyRegisterTemplate} with childs {@link RegisterHardwareTemplate} objects */
    public List<AgencyRegisterTemplate> getAgencyTemplatesWithHardwareTemplates() {
        // Gets all agency templates
        List<AgencyRegisterTemplate> agencyRegisterTemplates = getAgencyRegisterTemplates();
        // Dao for hardwareTemplate
        MobileRegisterHardwareTemplatesDao hardwareTemplatesDao = ConfigDatabase.getInstance().getRegisterHardwareTemplatesDao();
        // Verify if agencyTemplates is not null or empty
        if (agencyRegisterTemplates != null && !agencyRegisterTemplates.isEmpty()) {
            // Iterates over all AgencyRegisterTemplates
            for (AgencyRegisterTemplate agencyTemplate : agencyRegisterTemplates) {
                // Synchronous call to get hardwareTemplates by its registerTemplate Id
                List<RegisterHardwareTemplate> hardwareTemplates = hardwareTemplatesDao.getRegisterHardwareTemplatesByRegisterTemplateId(agencyTemplate.getRegisterTemplateId());
                // A null result leaves whatever list the RegisterTemplate already holds, and the
                // search above then treats it as having no hardware.
                if (hardwareTemplates != null) {
                    // Assign the list of hardwareTemplates to each agencyTemplate
                    agencyTemplate.getRegisterTemplate().setHardwareTemplateList(hardwareTemplates);
                }
            }
        }
        // The hardware lists exist only on these in-memory objects; the table has no column for
        // them, so every call re-reads them.
        return agencyRegisterTemplates;
    }

    /**
     * Saves a set of {@link AgencyRegisterTemplateDto} to the database.
     * Note: This method will remove all existing Agency Register Templates.
     */
    @Transaction
    public void setAgencyRegisterTemplates(List<AgencyRegisterTemplateDto> agencyRegisterTemplateDtos) {
        // Runs in the same transaction as the insert below, so a failure part-way rolls back this
        // delete and the old rows stay.
        deleteAgencyRegisterTemplates();

        List<AgencyRegisterTemplate> agencyRegisterTemplates = new ArrayList<>();
        for (AgencyRegisterTemplateDto dto : agencyRegisterTemplateDtos) {
            // Templates without hardware are dropped; if every DTO is skipped, the table ends up
            // empty.
            if (dto.getRegisterTemplate() == null || dto.getRegisterTemplate().getRegisterHardwareTemplates().size() <= 0) {
                continue;
            }
            AgencyRegisterTemplate agencyTemplate = new AgencyRegisterTemplate();
            RegisterTemplate registerTemplate = new RegisterTemplate();

            // Ids are copied from the DTO as given, not generated locally.
            agencyTemplate.setId(dto.getId());
            agencyTemplate.setAgencyId(dto.getAgencyId());
            agencyTemplate.setRegisterTemplateId(dto.getRegisterTemplateId());
            agencyTemplate.setDeviceTypeId(dto.getDeviceType());
            agencyTemplate.setProductPackageName(dto.getProductPackageName());
            agencyTemplate.setProductPackageDescription(dto.getProductPackageDescription());
            agencyTemplate.setBluetoothName(dto.getBluetoothName());

            // Maps the Register Template
            RegisterTemplateDto registerTemplateDto = dto.getRegisterTemplate();
            registerTemplate.setId(registerTemplateDto.getId());
            registerTemplate.setHardwareName(registerTemplateDto.getHardwareName());
            registerTemplate.setHardwareDescription(registerTemplateDto.getHardwareDescription());
            registerTemplate.setBluetoothName(registerTemplateDto.getBluetoothName());
            registerTemplate.setRegisterImageType(registerTemplateDto.getRegisterImageType());
            agencyTemplate.setRegisterTemplate(registerTemplate);

            agencyRegisterTemplates.add(agencyTemplate);
        }
        // The insert aborts on a duplicate id, which rolls back the whole replace, delete
        // included.
        addAgencyRegisterTemplates(agencyRegisterTemplates);
    }

    /** Inserts all agency's register templates received in DB */
    @Insert
    abstract void addAgencyRegisterTemplates(List<AgencyRegisterTemplate> agencyRegisterTemplates);

    /** Will delete all the templates in the database */
    @Query("DELETE FROM agency_register_templates")
    abstract void deleteAgencyRegisterTemplates();
}
